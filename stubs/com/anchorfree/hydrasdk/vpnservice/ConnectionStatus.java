// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: the VPN service's current connection: the server (country code), "" when none.
package com.anchorfree.hydrasdk.vpnservice;

public class ConnectionStatus {
    private final String server;

    public ConnectionStatus(String server) {
        this.server = server == null ? "" : server;
    }

    public static ConnectionStatus empty() {
        return new ConnectionStatus("");
    }

    public String getServer() {
        return server;
    }
}
