/*
 * A Receiver that ignores the value it is given and completes its task with null. Only the first
 * completion counts, because trySetResult leaves an already finished task as it was.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.Receiver;

import bolts.TaskCompletionSource;

/**
 * Permission granted: the check task completes with no value.
 */
final class PermissionCheckSuccessFunction implements Receiver {
    private final TaskCompletionSource source;

    private PermissionCheckSuccessFunction(TaskCompletionSource source) {
        this.source = source;
    }

    public static Receiver create(TaskCompletionSource source) {
        return new PermissionCheckSuccessFunction(source);
    }

    @Override
    public void receive(Object value) {
        source.trySetResult(null);
    }
}
