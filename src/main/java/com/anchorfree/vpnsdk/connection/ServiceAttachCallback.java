/*
 * Attach hook given to ServiceBinder by the RemoteVpnManager constructor. It hands each attached
 * service to registerCallbacks, which subscribes the manager's listeners and posts the service's
 * current state.
 */
package com.anchorfree.vpnsdk.connection;

import android.os.RemoteException;

import com.anchorfree.hydrasdk.callbacks.RemoteConsumer;
import com.anchorfree.hydrasdk.vpnservice.IRemoteVpn;

final class ServiceAttachCallback implements RemoteConsumer {

    private final RemoteVpnManager manager;

    private ServiceAttachCallback(RemoteVpnManager manager) {
        this.manager = manager;
    }

    public static RemoteConsumer create(RemoteVpnManager manager) {
        return new ServiceAttachCallback(manager);
    }

    @Override
    public void accept(Object object) throws RemoteException {
        manager.registerCallbacks((IRemoteVpn) object);
    }
}
