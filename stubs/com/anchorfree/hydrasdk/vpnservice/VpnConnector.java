// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: the VPN tunnel. A stand-in tunnel opens no
// interface and moves no packets: it keeps the server it was started for and the machine's byte
// counters (TrafficStats) at that moment, so Stats reports the traffic since the start.
package com.anchorfree.hydrasdk.vpnservice;

import android.content.Context;
import android.net.TrafficStats;
import android.net.VpnService;

import com.anchorfree.hydrasdk.vpnservice.network.SocketProtector;

public class VpnConnector {
    private String server = "";
    private long txStart;
    private long rxStart;

    public VpnConnector(SocketProtector protector, Context context, VpnService service) {
    }

    public void start(String server) {
        this.server = server;
        txStart = TrafficStats.getTotalTxBytes();
        rxStart = TrafficStats.getTotalRxBytes();
    }

    public void stop() {
        server = "";
    }

    public String getServer() {
        return server;
    }

    public long getTxBytes() {
        return Math.max(0, TrafficStats.getTotalTxBytes() - txStart);
    }

    public long getRxBytes() {
        return Math.max(0, TrafficStats.getTotalRxBytes() - rxStart);
    }
}
