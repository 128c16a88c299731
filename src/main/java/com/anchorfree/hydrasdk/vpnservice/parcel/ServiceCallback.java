package com.anchorfree.hydrasdk.vpnservice.parcel;

import android.os.Bundle;

import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.vpnsdk.connection.ConnectionAttemptId;

public interface ServiceCallback {

    /**
     * The request is tied to a connection attempt. The reply arrives through callback.
     */
    void loadCredentials(String type, ConnectionAttemptId connection,  Bundle params, Callback<ConnectionInfo> callback);

    /**
     * Receives type-tagged messages as Bundles.
     */
    void vpnStarted(String type, Bundle message);

}
