package com.anchorfree.vpnsdk.connection;

import bolts.Continuation;
import bolts.Task;

/**
 * Hands the bind result to stopService, which asks the bound service to stop.
 */
final class BindServiceFunction implements Continuation {

    private final RemoteVpnManager manager;

    private BindServiceFunction(RemoteVpnManager manager) {
        this.manager = manager;
    }

    public static Continuation create(RemoteVpnManager manager) {
        return new BindServiceFunction(manager);
    }

    @Override
    public Object then(Task future) {
        return manager.stopService(future);
    }
}
