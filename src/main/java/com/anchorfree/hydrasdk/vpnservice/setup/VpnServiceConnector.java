package com.anchorfree.hydrasdk.vpnservice.setup;

import android.content.Context;
import android.net.VpnService;

import com.anchorfree.hydrasdk.ConnectorFactory;
import com.anchorfree.hydrasdk.stats.Stats;
import com.anchorfree.hydrasdk.vpnservice.VpnConnector;
import com.anchorfree.hydrasdk.vpnservice.network.NetworkProvider;
import com.anchorfree.hydrasdk.vpnservice.network.NetworkProviderFactory;
import com.anchorfree.hydrasdk.vpnservice.network.SocketProtector;

/**
 * This class is responsible for providing access to VpnConnector and Stats.
 */
public class VpnServiceConnector {

    /**
     * Must be assigned before any VpnServiceConnector is constructed, because the constructor
     * calls it directly.
     */
    public static ConnectorFactory factory;

    private final Context context;
    private final VpnService vpnService;

    private final VpnConnector connector;

    /**
     * @param service VpnService
     */
    public VpnServiceConnector(VpnService service) {
        context = service.getApplicationContext();
        vpnService = service;
        // The connector is built once per instance, with a protector that lets its sockets bypass
        // this VPN service.
        connector = factory.create(
                createNetworkProtector(),
                context,
                service
        );
    }

    /**
     * @return VpnConnector to manage VPN connection
     */
    public VpnConnector getConnector() {
        return connector;
    }

    /**
     * @return Stats for VPN connection
     */
    public Stats getStats() {
        // Each call wraps the same connector in a new Stats, and nothing is cached.
        return new Stats(connector);
    }

    /**
     * @return created NetworkProvider
     */
    private NetworkProvider getNetworkProvider() {
        return NetworkProviderFactory.create(context);
    }

    /**
     * @return initialized system SocketProtector
     */
    private SocketProtector createNetworkProtector() {
        return new SocketProtector(vpnService, getNetworkProvider());
    }
}
