/*
 * Bolts Continuation for the start step. It captures a manager, a params task, a tag list and a
 * cancellation token. When the antecedent task finishes, it forwards them with that task to
 * RemoteVpnManager.continueStart. The step yields whatever that static method returns.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.vpnservice.parcel.ParcelableTagList;
import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

final class StartFunction implements Continuation {

    private final RemoteVpnManager manager;
    /**
     * A separate task handed through untouched. It is distinct from the antecedent task that then
     * receives.
     */
    private final Task params;
    private final ParcelableTagList tagList;
    private final CancellationToken callback;

    private StartFunction(RemoteVpnManager manager, Task params, ParcelableTagList tagList, CancellationToken callback) {
        this.manager = manager;
        this.params = params;
        this.tagList = tagList;
        this.callback = callback;
    }

    public static Continuation create(RemoteVpnManager manager,
                                      Task params,
                                      ParcelableTagList tagList,
                                      CancellationToken callback) {
        return new StartFunction(manager, params, tagList, callback);
    }

    @Override
    public Object then(Task instance) {
        return RemoteVpnManager.continueStart(manager, params, tagList, callback, instance);
    }
}
