// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: traffic of the VPN session, in bytes sent (tx) and received (rx).
package com.anchorfree.hydrasdk.callbacks;

public interface TrafficListener {
    void onTrafficUpdate(long tx, long rx);
}
