// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: state listener of the VPN service (binder interface; Stub works in-process).
package com.anchorfree.hydrasdk.vpnservice;

import android.os.Binder;
import android.os.RemoteException;

public interface IVpnStateListener {
    void vpnStateChanged(VPNState state) throws RemoteException;

    void vpnError(ExceptionContainer error) throws RemoteException;

    abstract class Stub extends Binder implements IVpnStateListener {
    }
}
