// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: traffic listener of the VPN service (binder interface; Stub works in-process).
package com.anchorfree.hydrasdk.vpnservice;

import android.os.Binder;
import android.os.RemoteException;

public interface ITrafficListener {
    void onTrafficUpdate(long tx, long rx) throws RemoteException;

    abstract class Stub extends Binder implements ITrafficListener {
    }
}
