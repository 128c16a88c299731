package com.free.vpn.proxy.shortcut.model;

/**
 * Host and port of a server
 */
public class ServerConfig {

    private int port;
    private String host;

    /**
     * Leaves host null and port 0.
     */
    public ServerConfig() {

    }

    /**
     * Stored as given, with no range or null checks.
     */
    public ServerConfig(String host, int port) {
        this.setHost(host);
        this.setPort(port);
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
