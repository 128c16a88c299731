/*
 * Bolts Continuation that captures a manager, a Callback and a string. When the antecedent task
 * finishes, it forwards them with that task to RemoteVpnManager.continueLoad. The value that call
 * returns is returned unchanged.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.callbacks.Callback;
import bolts.Continuation;
import bolts.Task;

final class LoadFunction implements Continuation {

    private final RemoteVpnManager manager;
    private final Callback listener;
    private final String value;

    private LoadFunction(RemoteVpnManager manager, Callback listener, String value) {
        this.manager = manager;
        this.listener = listener;
        this.value = value;
    }

    public static Continuation create(RemoteVpnManager manager, Callback listener, String value) {
        return new LoadFunction(manager, listener, value);
    }

    @Override
    public Object then(Task instance) {
        return RemoteVpnManager.continueLoad(manager, listener, value, instance);
    }
}
