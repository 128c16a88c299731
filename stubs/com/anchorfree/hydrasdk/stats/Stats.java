// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: traffic of a tunnel since it started.
package com.anchorfree.hydrasdk.stats;

import com.anchorfree.hydrasdk.vpnservice.VpnConnector;

public class Stats {
    private final VpnConnector connector;

    public Stats(VpnConnector connector) {
        this.connector = connector;
    }

    public long getBytesTx() {
        return connector.getTxBytes();
    }

    public long getBytesRx() {
        return connector.getRxBytes();
    }
}
