package com.anchorfree.hydrasdk.vpnservice.parcel;

import com.anchorfree.hydrasdk.callbacks.CallResult;

/**
 * Callback that receives a result.
 */
public interface ResultCallback {
    /**
     * Receives the CallResult handed over by the caller.
     */
    void onResult( CallResult result);
}
