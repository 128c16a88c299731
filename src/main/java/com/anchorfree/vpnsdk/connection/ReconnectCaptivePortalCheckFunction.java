package com.anchorfree.vpnsdk.connection;

import bolts.Continuation;
import bolts.Task;

/**
 * Passes the completed task to RemoteVpnManager.continueReconnectCaptivePortalCheck and returns its
 * result.
 */
final class ReconnectCaptivePortalCheckFunction implements Continuation {

    private final RemoteVpnManager manager;

    private ReconnectCaptivePortalCheckFunction(RemoteVpnManager manager) {
        this.manager = manager;
    }

    public static Continuation create(RemoteVpnManager manager) {
        return new ReconnectCaptivePortalCheckFunction(manager);
    }

    @Override
    public Object then(Task task) throws Exception {
        return RemoteVpnManager.continueReconnectCaptivePortalCheck(manager, task);
    }
}
