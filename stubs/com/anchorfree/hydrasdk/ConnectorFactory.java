// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: makes the tunnel connector of a VPN service.
package com.anchorfree.hydrasdk;

import android.content.Context;
import android.net.VpnService;

import com.anchorfree.hydrasdk.vpnservice.VpnConnector;
import com.anchorfree.hydrasdk.vpnservice.network.SocketProtector;

public interface ConnectorFactory {
    VpnConnector create(SocketProtector protector, Context context, VpnService service);
}
