/*
 * A factory with no instances that reuses the connect step's error receiver. A refused permission
 * therefore fails the check task exactly as a connect error fails its task.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.Receiver;

import bolts.TaskCompletionSource;

/**
 * Permission refused: the check task fails with the checker's HydraException, as ConnectErrorFunction does.
 */
final class PermissionCheckErrorFunction {
    private PermissionCheckErrorFunction() {
    }

    public static Receiver create(TaskCompletionSource source) {
        return ConnectErrorFunction.create(source);
    }
}
