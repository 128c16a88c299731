package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.Receiver;

import bolts.TaskCompletionSource;

/**
 * Permission refused: the check task fails with the checker's HydraException.
 */
final class PermissionCheckErrorFunction implements Receiver {
    private final TaskCompletionSource source;

    private PermissionCheckErrorFunction(TaskCompletionSource source) {
        this.source = source;
    }

    public static Receiver create(TaskCompletionSource source) {
        return new PermissionCheckErrorFunction(source);
    }

    @Override
    public void receive(Object value) {
        source.trySetError((Exception) value);
    }
}
