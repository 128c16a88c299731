/*
 * Lets the SDK's permission step finish at once or through the consent screen, before a connection
 * starts.
 */
package com.free.vpn.proxy.shortcut.vpn;

import android.content.Context;
import android.net.VpnService;

import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.vpnservice.StartVPNServiceShadowActivity;
import com.anchorfree.hydrasdk.vpnservice.parcel.ResultCallback;

/**
 * The host's VPN permission check for the SDK: granted at once when the user already consented,
 * otherwise the consent screen asks.
 */
class PermissionChecker implements ResultCallback {
    private final Context context;

    PermissionChecker(Context context) {
        this.context = context;
    }

    @Override
    public void check(CompletableCallback callback) {
        // VpnService.prepare returns null only when this app already holds VPN consent, so no
        // screen is shown in that case.
        if (VpnService.prepare(context) == null) {
            callback.complete();
        } else {
            StartVPNServiceShadowActivity.start(context, callback);
        }
    }
}
