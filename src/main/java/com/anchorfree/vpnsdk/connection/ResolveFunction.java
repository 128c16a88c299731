/*
 * Bolts Continuation for the resolve step. It captures a manager, a tag list and a cancellation
 * token. It passes them with the finished antecedent task to RemoteVpnManager.continueResolve and
 * returns that result.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.vpnservice.parcel.ParcelableTagList;
import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

final class ResolveFunction implements Continuation {

    private final RemoteVpnManager manager;
    private final ParcelableTagList tagList;
    /**
     * Holds the CancellationToken passed on to continueResolve.
     */
    private final CancellationToken callback;

    private ResolveFunction(RemoteVpnManager manager, ParcelableTagList tagList, CancellationToken callback) {
        this.manager = manager;
        this.tagList = tagList;
        this.callback = callback;
    }

    public static Continuation create(RemoteVpnManager manager, ParcelableTagList tagList, CancellationToken callback) {
        return new ResolveFunction(manager, tagList, callback);
    }

    @Override
    public Object then(Task instance) {
        return RemoteVpnManager.continueResolve(manager, tagList, callback, instance);
    }
}
