package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.callbacks.Action;

/**
 * Runs once a stop has completed. Through resetAttemptId it leaves the attempt id alone
 * while paused.
 */
final class ResetCredentialsAction implements Action {

    private final RemoteVpnManager manager;

    private ResetCredentialsAction(RemoteVpnManager manager) {
        this.manager = manager;
    }

    public static Action create(RemoteVpnManager manager) {
        return new ResetCredentialsAction(manager);
    }

    @Override
    public void run() {
        manager.resetAttemptId();
    }
}
