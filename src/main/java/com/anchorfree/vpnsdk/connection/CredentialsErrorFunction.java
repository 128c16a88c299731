package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.Receiver;

import bolts.TaskCompletionSource;

/**
 * The credentials source's HydraException fails the credentials task.
 */
final class CredentialsErrorFunction implements Receiver {
    private final TaskCompletionSource source;

    private CredentialsErrorFunction(TaskCompletionSource source) {
        this.source = source;
    }

    public static Receiver create(TaskCompletionSource source) {
        return new CredentialsErrorFunction(source);
    }

    @Override
    public void receive(Object value) {
        source.trySetError((Exception) value);
    }
}
