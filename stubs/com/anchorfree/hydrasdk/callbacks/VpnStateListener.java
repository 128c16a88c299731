// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: VPN state and error listener of the client.
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.error.ErrorCodeException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

public interface VpnStateListener {
    void vpnStateChanged(VPNState state);

    void vpnError(ErrorCodeException e);
}
