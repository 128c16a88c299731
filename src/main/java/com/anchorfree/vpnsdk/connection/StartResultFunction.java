/*
 * Final continuation of the reconnect start chain. It passes the outcome to handleStartResult,
 * which clears the active request, reports success or failure to the callback and, when
 * reconnecting is true, clears the pause.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.callbacks.Callback;
import bolts.Continuation;
import bolts.Task;

final class StartResultFunction implements Continuation {

    private final RemoteVpnManager manager;
    private final Callback callback;
    private final String sessionName;
    /**
     * When true, handleStartResult clears the pause and posts IDLE if the start failed;
     * startWithReconnect fills it from its repeat argument.
     */
    private final boolean reconnecting;

    private StartResultFunction(RemoteVpnManager manager,
                                Callback callback,
                                String sessionName,
                                boolean reconnecting) {

        this.manager = manager;
        this.callback = callback;
        this.sessionName = sessionName;
        this.reconnecting = reconnecting;
    }

    public static Continuation create(RemoteVpnManager manager,
                                      Callback callback,
                                      String sessionName,
                                      boolean reconnecting) {

        return new StartResultFunction(manager, callback, sessionName, reconnecting);
    }

    @Override
    public Object then(Task result) {
        return manager.handleStartResult(callback, result, sessionName, reconnecting);
    }
}
