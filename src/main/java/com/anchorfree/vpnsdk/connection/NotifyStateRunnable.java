/*
 * Binds one VPN state to a manager and calls notifyStateChanged with that state when run. Each
 * state change needs its own instance, because the state is fixed at creation.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.vpnservice.VPNState;

/**
 * Posted to the main thread, where it hands the service's callback to the manager's listeners.
 */
final class NotifyStateRunnable implements Runnable {
    private final RemoteVpnManager manager;
    private final VPNState state;

    private NotifyStateRunnable(RemoteVpnManager manager, VPNState state) {
        this.manager = manager;
        this.state = state;
    }

    public static Runnable create(RemoteVpnManager manager, VPNState state) {
        return new NotifyStateRunnable(manager, state);
    }

    @Override
    public void run() {
        manager.notifyStateChanged(state);
    }
}
