// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: forwards a value to its receiver unless the token was cancelled, then cancels the task instead.
package com.anchorfree.hydrasdk;

import bolts.CancellationToken;
import bolts.TaskCompletionSource;

public class CancellableCallback<T> implements Receiver {
    private final TaskCompletionSource<T> source;
    private final CancellationToken token;
    private final Receiver receiver;

    public CancellableCallback(TaskCompletionSource<T> source, CancellationToken token, Receiver receiver) {
        this.source = source;
        this.token = token;
        this.receiver = receiver;
    }

    @Override
    public void receive(Object value) {
        if (token.isCancellationRequested()) {
            source.trySetCancelled();
        } else {
            receiver.receive(value);
        }
    }
}
