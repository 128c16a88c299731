package com.free.vpn.proxy.shortcut.model;

/**
 * Host and port of a server; as a checklist row, a name and a level (-20 hidden, -10 running,
 * -1 or 0 ok, 10 or more warning).
 */
public class ServerConfig {

    private int port;
    private String host;
    private String name;
    private int level;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
