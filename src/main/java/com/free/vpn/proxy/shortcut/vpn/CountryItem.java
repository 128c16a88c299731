/*
 * An immutable holder of one server name, compared by identity since equals is not overridden.
 */
package com.free.vpn.proxy.shortcut.vpn;

/**
 * A VPN server, named by its country code; the empty name stands for the automatic (fastest) one.
 */
public class CountryItem {
    private final String name;

    public CountryItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
