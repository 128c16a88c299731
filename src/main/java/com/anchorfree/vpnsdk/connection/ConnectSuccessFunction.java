/*
 * A Receiver that completes its task with a new Bundle, which holds the received Parcelable under
 * the client_info key.
 */
package com.anchorfree.vpnsdk.connection;

import android.os.Bundle;
import android.os.Parcelable;

import com.anchorfree.hydrasdk.Receiver;

import bolts.TaskCompletionSource;

/**
 * The service started. It hands over the ClientInfo it connected with; the start task's result is
 * a Bundle that carries it under "client_info".
 */
final class ConnectSuccessFunction implements Receiver {
    private final TaskCompletionSource source;

    private ConnectSuccessFunction(TaskCompletionSource source) {
        this.source = source;
    }

    public static Receiver create(TaskCompletionSource source) {
        return new ConnectSuccessFunction(source);
    }

    @Override
    public void receive(Object value) {
        Bundle result = new Bundle();
        // The value must be a Parcelable, or the cast throws.
        result.putParcelable("client_info", (Parcelable) value);
        // trySetResult does nothing if the task has already completed, for example after an error.
        source.trySetResult(result);
    }
}
