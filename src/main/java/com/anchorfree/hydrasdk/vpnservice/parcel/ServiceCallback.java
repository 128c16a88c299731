package com.anchorfree.hydrasdk.vpnservice.parcel;

import android.os.Bundle;

import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.vpnsdk.connection.ConnectionAttemptId;

public interface ServiceCallback {

    /**
     * Loads credentials for a connection attempt. The reply arrives through callback.
     */
    void loadCredentials(String sessionName, ConnectionAttemptId attemptId,  Bundle params, Callback<ConnectionInfo> callback);

    /**
     * Told that the VPN started, with the start result as a Bundle.
     */
    void vpnStarted(String sessionName, Bundle message);

}
