// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: connection info listener of the VPN service (binder interface; Stub works in-process).
package com.anchorfree.hydrasdk.vpnservice;

import android.os.Binder;
import android.os.RemoteException;

public interface IConnectionInfoListener {
    void onConnectionInfo(String json) throws RemoteException;

    abstract class Stub extends Binder implements IConnectionInfoListener {
    }
}
