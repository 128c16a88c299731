package com.anchorfree.hydrasdk.vpnservice.parcel;

import com.anchorfree.hydrasdk.callbacks.CompletableCallback;

/**
 * Callback that receives a result.
 */
public interface ResultCallback {
    /**
     * Checks the VPN permission and completes the callback, or fails it when it is refused.
     */
    void check(CompletableCallback callback);
}
