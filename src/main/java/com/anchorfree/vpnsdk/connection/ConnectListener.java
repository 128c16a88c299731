/*
 * Relays the outcome of a connect call to one of two receivers. It then clears the manager's
 * connecting flag, on both success and failure.
 */
package com.anchorfree.vpnsdk.connection;

import com.anchorfree.hydrasdk.Receiver;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.error.HydraException;
import com.anchorfree.hydrasdk.vpnservice.parcel.ConnectionInfo;

class ConnectListener implements Callback<ConnectionInfo> {

    final RemoteVpnManager manager;
    final Receiver successCallback;
    final Receiver errorCallback;

    ConnectListener(RemoteVpnManager manager,
                    Receiver successCallback,
                    Receiver errorCallback) {
        this.manager = manager;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void success(ConnectionInfo parcel) {
        successCallback.receive(parcel);
        // The flag is cleared after the receiver runs. Code inside the receiver still sees
        // connecting as true, and an exception thrown by the receiver leaves the flag set.
        manager.connecting.set(false);
    }

    @Override
    public void failure(HydraException error) {
        errorCallback.receive(error);
        // Same order as success: the error receiver runs first, then the flag is reset.
        manager.connecting.set(false);
    }
}
