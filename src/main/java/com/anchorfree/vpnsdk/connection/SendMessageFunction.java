/*
 * Bolts Continuation for sending a message. It captures a manager, a string, a Bundle and a
 * cancellation token. Once the antecedent task finishes, it forwards them with that task to
 * RemoteVpnManager.continueSendMessage. The step's value is whatever that call returns.
 */
package com.anchorfree.vpnsdk.connection;

import android.os.Bundle;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

final class SendMessageFunction implements Continuation {

    private final RemoteVpnManager manager;
    private final String value;
    /**
     * The same Bundle object captured at creation is passed on when the step runs.
     */
    private final Bundle bundle;
    private final CancellationToken callback;

    private SendMessageFunction(RemoteVpnManager manager, String value, Bundle bundle, CancellationToken callback) {
        this.manager = manager;
        this.value = value;
        this.bundle = bundle;
        this.callback = callback;
    }

    public static Continuation create(RemoteVpnManager manager,
                                      String value,
                                      Bundle bundle,
                                      CancellationToken callback) {
        return new SendMessageFunction(manager, value, bundle, callback);
    }

    @Override
    public Object then(Task instance) {
        return RemoteVpnManager.continueSendMessage(manager, value, bundle, callback, instance);
    }
}
