/*
 * Adapts a CompletableCallback to two receivers. Completion sends null to successCallback, since
 * there is no result value, and an error passes the HydraException to errorCallback. Unlike
 * ConnectListener, it does not touch the manager's connecting flag.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.Receiver;
import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.error.HydraException;

class ResultListener implements CompletableCallback {

    final RemoteVpnManager manager;
    final Receiver successCallback;
    final Receiver errorCallback;

    ResultListener(RemoteVpnManager manager,
                   Receiver successCallback,
                   Receiver errorCallback) {
        this.manager = manager;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void complete() {
        successCallback.receive(null);
    }

    @Override
    public void error(HydraException error) {
        errorCallback.receive(error);
    }
}
