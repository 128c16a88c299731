/*
 * Continuation for one step of the reconnect start: when the previous task finishes, it binds the
 * service again and chains ConnectFunction, which gets the incoming credentials task, the bind
 * task, the tags and the token.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.vpnservice.parcel.ParcelableTagList;
import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

final class ConnectStepFunction implements Continuation {

    private final RemoteVpnManager manager;
    private final ParcelableTagList params;
    private final CancellationToken request;

    private ConnectStepFunction(RemoteVpnManager manager, ParcelableTagList params, CancellationToken request) {
        this.manager = manager;
        this.params = params;
        this.request = request;
    }

    public static Continuation create(RemoteVpnManager manager, ParcelableTagList params, CancellationToken request) {
        return new ConnectStepFunction(manager, params, request);
    }

    @Override
    public Object then(Task future) {
        // The incoming task is passed on unchecked, and continueWithTask runs the next step once
        // the bind settles, even if the bind failed.
        return manager.serviceBinder.bind(manager.context)
                .continueWithTask(ConnectFunction.create(manager, future, params, request));
    }
}
