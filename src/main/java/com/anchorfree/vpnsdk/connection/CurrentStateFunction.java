/*
 * Bolts Continuation that hands the captured manager and the finished antecedent task to
 * RemoteVpnManager.continueCurrentState, returning its result unchanged.
 */
package com.anchorfree.vpnsdk.connection;

import bolts.Continuation;
import bolts.Task;

final class CurrentStateFunction implements Continuation {

    private final RemoteVpnManager manager;

    private CurrentStateFunction(RemoteVpnManager manager) {
        this.manager = manager;
    }

    public static Continuation create(RemoteVpnManager manager) {
        return new CurrentStateFunction(manager);
    }

    @Override
    public Object then(Task instance) {
        return RemoteVpnManager.continueCurrentState(manager, instance);
    }
}
