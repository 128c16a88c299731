package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import bolts.Continuation;
import bolts.Task;

/**
 * Forwards the finished task and the captured callback to RemoteVpnManager.continueCompleteStop,
 * whose result becomes this continuation's result.
 */
final class CompleteStopFunction implements Continuation {

    private final CompletableCallback callback;

    private CompleteStopFunction(CompletableCallback callback) {
        this.callback = callback;
    }

    public static Continuation create(CompletableCallback callback) {
        return new CompleteStopFunction(callback);
    }

    @Override
    public Object then(Task task) {
        return RemoteVpnManager.continueCompleteStop(callback, task);
    }
}
