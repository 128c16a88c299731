// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: the credentials a credentials source delivers.
package com.anchorfree.hydrasdk.vpnservice.parcel;

import android.os.Bundle;

import com.anchorfree.hydrasdk.vpnservice.ClientInfo;

public class ConnectionInfo extends Credentials {
    public ConnectionInfo(ClientInfo config, String credentials, Bundle customParams) {
        super(config, credentials, customParams);
    }
}
