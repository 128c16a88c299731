/*
 * Answers the SDK's credentials request by passing the country from the start extras to the
 * backend and relaying its answer to the SDK callback. VpnManager.start puts that country under
 * EXTRA_COUNTRY; the empty string, which is also used when the extra is absent, asks for the
 * automatic server.
 */
package com.free.vpn.proxy.shortcut.vpn;

import android.os.Bundle;

import com.anchorfree.hydrasdk.api.Callback2;
import com.anchorfree.hydrasdk.api.VpnBackend;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.error.ApiException;
import com.anchorfree.hydrasdk.error.HydraException;
import com.anchorfree.hydrasdk.vpnservice.parcel.ConnectionInfo;
import com.anchorfree.hydrasdk.vpnservice.parcel.ServiceCallback;
import com.anchorfree.vpnsdk.connection.ConnectionAttemptId;

/**
 * The host's credentials source for the SDK: asks the backend for credentials to the country the
 * start extras name.
 */
class CredentialsSource implements ServiceCallback {
    private final VpnBackend backend;

    CredentialsSource(VpnBackend backend) {
        this.backend = backend;
    }

    @Override
    public void loadCredentials(String type, ConnectionAttemptId connection, Bundle params, final Callback<ConnectionInfo> callback) {
        backend.getCredentials(params.getString(VpnManager.EXTRA_COUNTRY, ""), new Callback2<ConnectionInfo>() {
            @Override
            public void onSuccess(ConnectionInfo result) {
                callback.success(result);
            }

            @Override
            public void onError(ApiException error) {
                // Backend ApiExceptions are wrapped because the SDK callback takes only a
                // HydraException; VpnManager later searches this cause chain for the traffic-limit
                // answer.
                callback.failure(HydraException.wrap(error));
            }
        });
    }

    @Override
    public void vpnStarted(String type, Bundle message) {
        // nothing to report back to the backend
    }
}
