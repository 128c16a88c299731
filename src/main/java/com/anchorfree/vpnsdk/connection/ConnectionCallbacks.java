/*
 * Bridges a remote completion callback to two local receivers. On completion, the manager's cached
 * credential config goes to configCallback. On error, the exception is unwrapped from its
 * container and passed to errorCallback.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.Receiver;
import com.anchorfree.hydrasdk.vpnservice.ExceptionContainer;
import com.anchorfree.hydrasdk.vpnservice.RemoteCompletableCallback;

class ConnectionCallbacks extends RemoteCompletableCallback.Stub {

    final RemoteVpnManager manager;
    final Receiver configCallback;
    final Receiver errorCallback;

    ConnectionCallbacks(RemoteVpnManager manager,
                        Receiver configCallback,
                        Receiver errorCallback) {
        this.manager = manager;
        this.configCallback = configCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onComplete() {
        // Reads the manager's credentials when completion arrives, not when this object was
        // made.
        configCallback.receive(manager.cachedCredentials.config);
    }

    @Override
    public void onError(ExceptionContainer error) {
        // The container itself never reaches the receiver, only the exception taken out of it.
        errorCallback.receive(error.getException());
    }
}
