package com.anchorfree.vpnsdk.connection;

import bolts.Continuation;
import bolts.Task;

/**
 * Hands the bind result to stopService, which asks the bound service to stop.
 */
final class StopServiceFunction implements Continuation {

    private final RemoteVpnManager manager;

    private StopServiceFunction(RemoteVpnManager manager) {
        this.manager = manager;
    }

    public static Continuation create(RemoteVpnManager manager) {
        return new StopServiceFunction(manager);
    }

    @Override
    public Object then(Task future) {
        return manager.stopService(future);
    }
}
