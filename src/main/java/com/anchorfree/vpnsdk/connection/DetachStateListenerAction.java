/*
 * Pairs a manager with the service it was created for. Running it asks the manager to take its
 * state listener off that exact service. Any RemoteException from the manager propagates out of
 * run.
 */
package com.anchorfree.vpnsdk.connection;

import android.os.RemoteException;

import com.anchorfree.hydrasdk.callbacks.Action;
import com.anchorfree.hydrasdk.vpnservice.IRemoteVpn;

/**
 * Takes the manager's listener off the service; run on detach.
 */
final class DetachStateListenerAction implements Action {
    private final RemoteVpnManager manager;
    private final IRemoteVpn service;

    private DetachStateListenerAction(RemoteVpnManager manager, IRemoteVpn service) {
        this.manager = manager;
        this.service = service;
    }

    public static Action create(RemoteVpnManager manager, IRemoteVpn service) {
        return new DetachStateListenerAction(manager, service);
    }

    @Override
    public void run() throws RemoteException {
        manager.detachStateListener(service);
    }
}
