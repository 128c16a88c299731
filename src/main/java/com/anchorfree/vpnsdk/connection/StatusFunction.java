/*
 * Bolts Continuation that forwards the captured manager and the finished antecedent task to
 * RemoteVpnManager.continueStatus.
 */
package com.anchorfree.vpnsdk.connection;

import bolts.Continuation;
import bolts.Task;

final class StatusFunction implements Continuation {

    private final RemoteVpnManager manager;

    private StatusFunction(RemoteVpnManager manager) {
        this.manager = manager;
    }

    public static Continuation create(RemoteVpnManager manager) {
        return new StatusFunction(manager);
    }

    @Override
    public Object then(Task instance) throws Exception {
        // Any exception thrown here propagates, and Bolts turns it into a faulted task.
        return RemoteVpnManager.continueStatus(manager, instance);
    }
}
