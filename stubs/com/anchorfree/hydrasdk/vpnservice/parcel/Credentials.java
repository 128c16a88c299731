// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: credentials for one connection.
package com.anchorfree.hydrasdk.vpnservice.parcel;

import android.os.Bundle;

import com.anchorfree.hydrasdk.vpnservice.ClientInfo;

public class Credentials {
    public final ClientInfo config;
    public final String credentials;
    public final Bundle customParams;

    public Credentials(ClientInfo config, String credentials, Bundle customParams) {
        this.config = config;
        this.credentials = credentials;
        this.customParams = customParams;
    }
}
