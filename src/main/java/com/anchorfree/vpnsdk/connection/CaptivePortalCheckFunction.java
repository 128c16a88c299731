/*
 * A Continuation that forwards the previous task to the manager's onCaptivePortalChecked and
 * returns whatever that call returns. The next step of the chain therefore receives the manager's
 * result unchanged.
 */
package com.anchorfree.vpnsdk.connection;

import bolts.Continuation;
import bolts.Task;

/**
 * Start step after the permission check: passes the task to RemoteVpnManager.onCaptivePortalChecked.
 */
final class CaptivePortalCheckFunction implements Continuation {
    private final RemoteVpnManager manager;

    private CaptivePortalCheckFunction(RemoteVpnManager manager) {
        this.manager = manager;
    }

    public static Continuation create(RemoteVpnManager manager) {
        return new CaptivePortalCheckFunction(manager);
    }

    @Override
    public Object then(Task task) throws Exception {
        return manager.onCaptivePortalChecked(task);
    }
}
