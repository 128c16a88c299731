// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: gives the active network; Fallback knows none.
package com.anchorfree.hydrasdk.vpnservice.network;

import android.net.Network;

public interface NetworkProvider {
    Network getActiveNetwork();

    class Fallback implements NetworkProvider {
        @Override
        public Network getActiveNetwork() {
            return null;
        }
    }
}
