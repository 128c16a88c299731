/*
 * A consumer given to ServiceBinder as its detach hook. It casts the service it receives to the
 * service interface and asks the manager to unregister its callbacks from it. ServiceBinder runs
 * it only after cancelling the bind task.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.callbacks.RemoteConsumer;
import com.anchorfree.hydrasdk.vpnservice.IRemoteVpn;

/**
 * Detach hook for ServiceBinder: the manager takes its listeners off the service and reports IDLE.
 */
final class ServiceDetachCallback implements RemoteConsumer {
    private final RemoteVpnManager manager;

    private ServiceDetachCallback(RemoteVpnManager manager) {
        this.manager = manager;
    }

    public static RemoteConsumer create(RemoteVpnManager manager) {
        return new ServiceDetachCallback(manager);
    }

    @Override
    public void accept(Object object) {
        manager.unregisterCallbacks((IRemoteVpn) object);
    }
}
