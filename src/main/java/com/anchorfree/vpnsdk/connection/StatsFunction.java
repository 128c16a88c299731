/*
 * Bolts Continuation that passes the captured CompletableCallback and the finished antecedent task
 * to RemoteVpnManager.continueStats. It needs no manager.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import bolts.Continuation;
import bolts.Task;

final class StatsFunction implements Continuation {

    private final CompletableCallback stats;

    private StatsFunction(CompletableCallback stats) {
        this.stats = stats;
    }

    public static Continuation create(CompletableCallback stats) {
        return new StatsFunction(stats);
    }

    @Override
    public Object then(Task instance) {
        return RemoteVpnManager.continueStats(stats, instance);
    }
}
