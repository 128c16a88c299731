package com.anchorfree.vpnsdk.connection;

import android.os.Bundle;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

/**
 * Captures the session name, extras and token so the continuation can pass them, with the
 * completed task, to RemoteVpnManager.continueFetchCredentials.
 */
final class FetchCredentialsFunction implements Continuation {

    private final RemoteVpnManager manager;
    private final String sessionName;
    private final Bundle extras;
    private final CancellationToken cancellation;

    private FetchCredentialsFunction(RemoteVpnManager manager, String sessionName, Bundle extras, CancellationToken cancellation) {
        this.manager = manager;
        this.sessionName = sessionName;
        this.extras = extras;
        this.cancellation = cancellation;
    }

    public static Continuation create(RemoteVpnManager manager,
                                      String sessionName,
                                      Bundle extras,
                                      CancellationToken cancellation) {
        return new FetchCredentialsFunction(manager, sessionName, extras, cancellation);
    }

    @Override
    public Object then(Task task) {
        // The result of continueFetchCredentials becomes this continuation's result.
        return RemoteVpnManager.continueFetchCredentials(manager, sessionName, extras, cancellation, task);
    }
}
