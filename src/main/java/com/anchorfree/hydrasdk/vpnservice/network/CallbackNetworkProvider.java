/*
 * Tracks a network that has internet capability on Android 5.x, where
 * ConnectivityManager.getActiveNetwork is not available. The constructor registers a callback
 * once, for the provider's whole life. getActiveNetwork then returns whichever network most
 * recently became available. It returns null before any network has appeared, or after that
 * network is lost.
 */
package com.anchorfree.hydrasdk.vpnservice.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build.VERSION_CODES;

@TargetApi(VERSION_CODES.LOLLIPOP)
public class CallbackNetworkProvider implements NetworkProvider {

    private final Context context;
    private final LastNetworkCallback callback = new LastNetworkCallback();

    public CallbackNetworkProvider(Context context) {
        this.context = context;
        // Hears the networks that carry internet, so getActiveNetwork has one to give.
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).registerNetworkCallback(
                new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback);
    }

    @Override
    public Network getActiveNetwork() {
        return callback.getNetwork();
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    private static class LastNetworkCallback extends ConnectivityManager.NetworkCallback {
        /**
         * Replaced by each onAvailable call. With two internet networks up, the one reported later
         * wins, whether or not it is the system default.
         */
        private Network network;

        @Override
        public void onAvailable(Network network) {
            this.network = network;
        }

        @Override
        public void onLost(Network network) {
            // Only the loss of the stored network clears it.
            if (network.equals(this.network)) {
                this.network = null;
            }
        }

        public Network getNetwork() {
            return network;
        }
    }
}
