// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: states of the VPN connection.
package com.anchorfree.hydrasdk.vpnservice;

public enum VPNState {
    UNKNOWN, IDLE, CONNECTING_PERMISSIONS, CONNECTING_CREDENTIALS, CONNECTING_VPN, CONNECTED, PAUSED, DISCONNECTING
}
