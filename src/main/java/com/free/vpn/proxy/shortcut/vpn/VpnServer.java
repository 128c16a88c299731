/*
 * Adds nothing to CountryItem beyond its type; the name passes straight through.
 */
package com.free.vpn.proxy.shortcut.vpn;

/**
 * A server of the backend's list: the same server type under the name the list adapter uses.
 */
public class VpnServer extends CountryItem {
    public VpnServer(String name) {
        super(name);
    }
}
