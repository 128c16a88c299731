/*
 * A Receiver that completes its task with the received value as it is, with no cast or copy. A
 * second result, after the task has completed, is ignored by trySetResult.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.Receiver;

import bolts.TaskCompletionSource;

/**
 * The loaded ConnectionInfo is a Credentials and becomes the credentials task's result.
 */
final class CredentialsSuccessFunction implements Receiver {
    private final TaskCompletionSource source;

    private CredentialsSuccessFunction(TaskCompletionSource source) {
        this.source = source;
    }

    public static Receiver create(TaskCompletionSource source) {
        return new CredentialsSuccessFunction(source);
    }

    @Override
    public void receive(Object value) {
        source.trySetResult(value);
    }
}
