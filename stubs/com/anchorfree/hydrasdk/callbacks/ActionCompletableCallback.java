// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: runs an action on completion, then completes the wrapped callback; errors pass through.
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.error.HydraException;

public class ActionCompletableCallback implements CompletableCallback {
    private final CompletableCallback callback;
    private final Action action;

    public ActionCompletableCallback(CompletableCallback callback, Action action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void complete() {
        try {
            action.run();
        } catch (Exception e) {
            callback.error(HydraException.wrap(e));
            return;
        }
        callback.complete();
    }

    @Override
    public void error(HydraException error) {
        callback.error(error);
    }
}
