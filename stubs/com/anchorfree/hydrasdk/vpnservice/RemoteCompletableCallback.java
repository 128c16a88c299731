// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: outcome callback of a VPN service call (binder interface; Stub works in-process).
package com.anchorfree.hydrasdk.vpnservice;

import android.os.Binder;
import android.os.RemoteException;

public interface RemoteCompletableCallback {
    void onComplete() throws RemoteException;

    void onError(ExceptionContainer error) throws RemoteException;

    abstract class Stub extends Binder implements RemoteCompletableCallback {
    }
}
