/*
 * Picks a NetworkProvider by the running API level, checking the newest mechanism first.
 */
package com.anchorfree.hydrasdk.vpnservice.network;

import android.content.Context;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

/**
 * Creates system specific NetworkProviders.
 */

public class NetworkProviderFactory {

    /**
     *
     * @param context - application Context
     * @return system specific NetworkProvider
     */
    public static NetworkProvider create(Context context) {
        final NetworkProvider provider;
        // For example, SDK 23 or higher gets ActiveNetworkProvider, SDK 21 or 22 gets
        // CallbackNetworkProvider, and anything older gets NetworkProvider.Fallback.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            provider = new ActiveNetworkProvider(context);
        } else if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            provider = new CallbackNetworkProvider(context);
        } else {
            provider = new NetworkProvider.Fallback();
        }
        return provider;
    }
}
