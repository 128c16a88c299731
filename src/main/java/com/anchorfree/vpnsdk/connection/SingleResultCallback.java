/*
 * Completes a Bolts TaskCompletionSource from a remote operation callback. Success sets a null
 * result, and failure sets the exception unwrapped from its container.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.vpnservice.ExceptionContainer;
import com.anchorfree.hydrasdk.vpnservice.RemoteOperationCallback;
import bolts.TaskCompletionSource;

class SingleResultCallback extends RemoteOperationCallback.Stub {

    final RemoteVpnManager manager;
    final TaskCompletionSource callback;

    SingleResultCallback(RemoteVpnManager manager, TaskCompletionSource callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        // The try variants return false instead of throwing when the task has already finished, so
        // only the first report counts.
        callback.trySetResult(null);
    }

    @Override
    public void onError(ExceptionContainer error) {
        callback.trySetError(error.getException());
    }
}
