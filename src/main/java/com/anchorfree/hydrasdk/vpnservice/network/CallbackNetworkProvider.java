package com.anchorfree.hydrasdk.vpnservice.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build.VERSION_CODES;

@TargetApi(VERSION_CODES.LOLLIPOP)
public class CallbackNetworkProvider implements NetworkProvider {

    private final Context context;
    private final LastNetworkCallback callback = new LastNetworkCallback();

    public CallbackNetworkProvider(Context context) {
        this.context = context;
    }

    @Override
    public Network getActiveNetwork() {
        // Returns null until onAvailable has delivered a network.
        return callback.getNetwork();
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    private static class LastNetworkCallback extends ConnectivityManager.NetworkCallback {
        private Network network;

        @Override
        public void onAvailable(Network network) {
            this.network = network;
        }

        @Override
        public void onLost(Network network) {
            // Any loss clears the stored network, even if the lost network is not the stored one.
            this.network = null;
        }

        public Network getNetwork() {
            return network;
        }
    }
}
