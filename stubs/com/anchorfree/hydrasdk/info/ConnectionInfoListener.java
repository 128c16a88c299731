// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: connection info listener.
package com.anchorfree.hydrasdk.info;

public interface ConnectionInfoListener {
    void onConnectionInfo(String json);
}
