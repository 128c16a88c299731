// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: a call on the bound VPN service.
package com.anchorfree.hydrasdk.callbacks;

import android.os.RemoteException;

public interface RemoteFunction {
    Object apply(Object service) throws RemoteException;
}
