package com.anchorfree.vpnsdk.connection;

import bolts.Continuation;
import bolts.Task;

/**
 * Passes the completed task to RemoteVpnManager.continueSetServiceComponent and returns its
 * result.
 */
final class SetServiceComponentFunction implements Continuation {

    private final RemoteVpnManager manager;

    private SetServiceComponentFunction(RemoteVpnManager manager) {
        this.manager = manager;
    }

    public static Continuation create(RemoteVpnManager manager) {
        return new SetServiceComponentFunction(manager);
    }

    @Override
    public Object then(Task task) {
        return RemoteVpnManager.continueSetServiceComponent(manager, task);
    }
}
