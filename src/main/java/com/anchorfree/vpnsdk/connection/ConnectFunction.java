/*
 * Adapts the connect step to a Bolts Continuation. It captures the manager, a params task, a tag
 * list and a cancellation token. When the preceding task finishes, it forwards all of them
 * together with that task to RemoteVpnManager.continueConnect. Whatever that static method returns
 * becomes the value of this step.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.vpnservice.parcel.ParcelableTagList;
import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

final class ConnectFunction implements Continuation {

    private final RemoteVpnManager manager;
    /**
     * A separate task handed through untouched. It is distinct from the antecedent task that then
     * receives.
     */
    private final Task params;
    private final ParcelableTagList tagList;
    /**
     * Holds the CancellationToken passed on to continueConnect.
     */
    private final CancellationToken callback;

    private ConnectFunction(RemoteVpnManager manager, Task params, ParcelableTagList tagList, CancellationToken callback) {
        this.manager = manager;
        this.params = params;
        this.tagList = tagList;
        this.callback = callback;
    }

    public static Continuation create(RemoteVpnManager manager,
                                      Task params,
                                      ParcelableTagList tags,
                                      CancellationToken on) {
        return new ConnectFunction(manager, params, tags, on);
    }

    @Override
    public Object then(Task instance) {
        // instance is the finished antecedent task, supplied by Bolts when the chain reaches this
        // step.
        return RemoteVpnManager.continueConnect(manager, params, tagList, callback, instance);
    }
}
