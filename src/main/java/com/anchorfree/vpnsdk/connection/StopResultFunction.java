/*
 * Last step of a service stop. A faulted stop resets the attempt id and reports the error at once;
 * otherwise the service is unbound first, and StatsFunction takes the callback after the unbind
 * settles.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.error.HydraException;
import bolts.Continuation;
import bolts.Task;

final class StopResultFunction implements Continuation {

    private final RemoteVpnManager manager;
    private final CompletableCallback callback;

    private StopResultFunction(RemoteVpnManager manager, CompletableCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public static Continuation create(RemoteVpnManager manager, CompletableCallback callback) {
        return new StopResultFunction(manager, callback);
    }

    @Override
    public Object then(Task future) {
        if (future.isFaulted()) {
            // The attempt id is cleared directly on the error path; while paused, resetAttemptId
            // leaves the id unchanged.
            manager.resetAttemptId();
            callback.error(HydraException.wrap(future.getError()));
        } else {
            manager.serviceBinder.unbind(manager.context)
                    .continueWith(StatsFunction.create(callback));
        }
        return null;
    }
}
