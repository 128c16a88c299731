/*
 * Supplies the current default network on Android 6.0 (API 23) and later by asking
 * ConnectivityManager each time it is called, so nothing is cached between calls.
 */
package com.anchorfree.hydrasdk.vpnservice.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build.VERSION_CODES;

@TargetApi(VERSION_CODES.M)
public class ActiveNetworkProvider implements NetworkProvider {

    private final ConnectivityManager connectivityManager;

    public ActiveNetworkProvider(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public Network getActiveNetwork() {
        // Can be null when the device has no default network.
        return connectivityManager.getActiveNetwork();
    }
}
