/*
 * A factory with no instances. It gives the credentials step the same failing receiver as the
 * connect step, so an error there fails the task the same way.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.Receiver;

import bolts.TaskCompletionSource;

/**
 * The credentials source's HydraException fails the credentials task, as ConnectErrorFunction does.
 */
final class CredentialsErrorFunction {
    private CredentialsErrorFunction() {
    }

    public static Receiver create(TaskCompletionSource source) {
        return ConnectErrorFunction.create(source);
    }
}
