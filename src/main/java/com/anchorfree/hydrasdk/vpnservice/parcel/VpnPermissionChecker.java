package com.anchorfree.hydrasdk.vpnservice.parcel;

import com.anchorfree.hydrasdk.callbacks.CompletableCallback;

/**
 * Checks the VPN permission before a start.
 */
public interface VpnPermissionChecker {
    /**
     * Checks the VPN permission and completes the callback, or fails it when it is refused.
     */
    void check(CompletableCallback callback);
}
