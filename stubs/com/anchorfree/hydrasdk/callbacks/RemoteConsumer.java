// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: a hook that takes the bound VPN service.
package com.anchorfree.hydrasdk.callbacks;

import android.os.RemoteException;

public interface RemoteConsumer {
    void accept(Object service) throws RemoteException;
}
