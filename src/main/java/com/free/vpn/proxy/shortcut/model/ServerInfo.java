package com.free.vpn.proxy.shortcut.model;

/**
 * Server item
 * <p>
 * host : Ip address
 * port : node port
 * defaultNode : if it is default node, is true, else it is false
 */
public class ServerInfo {

    private int port;
    private String host;

    private boolean defaultNode = false;

    /**
     * Only this constructor marks a default node. Host stays null and port stays 0.
     */
    public ServerInfo() {
        defaultNode = true;
    }

    public ServerInfo(int port, String host) {
        this.port = port;
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }

    public boolean getDefaultNode() {
        return defaultNode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServerInfo that = (ServerInfo) o;

        // Equality depends on port alone: the same port with different hosts compares equal.
        return port == that.port;
    }

    @Override
    public int hashCode() {
        // Port alone, as in equals.
        return port;
    }
}
