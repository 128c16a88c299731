package com.anchorfree.hydrasdk.vpnservice.parcel;

import android.os.Bundle;

import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.vpnsdk.connection.ConnectionAttemptId;

public interface ServiceCallback {

    /**
     * The request is tied to a connection attempt. The reply arrives through callback.
     */
    void sendRequest(String type, ConnectionAttemptId connection,  Bundle params, Callback<ServiceResponse> callback);

    /**
     * Receives type-tagged messages as Bundles.
     */
    void onMessage(String type, Bundle message);

}
