package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.Receiver;

import bolts.TaskCompletionSource;

/**
 * The service's start error fails the start task.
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
        source.trySetError((Exception) value);
    }
}
