/*
 * Moves the manager to PAUSED once the operation it listens to completes.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.error.HydraException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

class PauseListener implements CompletableCallback {

    final RemoteVpnManager manager;

    PauseListener(RemoteVpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void complete() {
        RemoteVpnManager.changeState(manager, VPNState.PAUSED);
    }

    /**
     * Errors are dropped, so a failed operation leaves the manager's state as it was.
     */
    @Override
    public void error(HydraException error) {
    }
}
