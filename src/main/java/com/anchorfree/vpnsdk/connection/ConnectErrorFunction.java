/*
 * A Receiver that fails its task source with the received value, cast to Exception. trySetError
 * leaves an already completed task untouched. The credentials and permission-check error factories
 * reuse it.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.Receiver;

import bolts.TaskCompletionSource;

/**
 * An error fails the task: the service's start error, or the HydraException of the credentials
 * source or of the permission checker.
 */
final class ConnectErrorFunction implements Receiver {
    private final TaskCompletionSource source;

    private ConnectErrorFunction(TaskCompletionSource source) {
        this.source = source;
    }

    public static Receiver create(TaskCompletionSource source) {
        return new ConnectErrorFunction(source);
    }

    @Override
    public void receive(Object value) {
        // A value that is not an Exception throws ClassCastException here instead of failing the
        // task.
        source.trySetError((Exception) value);
    }
}
