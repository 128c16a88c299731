// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: the VPN service's binder interface. Stub.asInterface
// gives the service's own object (in-process binding). setServiceComponent and stop declare no
// RemoteException: RemoteVpnManager calls them outside any try.
package com.anchorfree.hydrasdk.vpnservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.anchorfree.hydrasdk.vpnservice.parcel.ConnectRequest;

public interface IRemoteVpn extends IInterface {
    void setServiceComponent(String name);

    void start(ConnectRequest request, RemoteCompletableCallback callback) throws RemoteException;

    void stop(RemoteOperationCallback callback);

    VPNState getState() throws RemoteException;

    long getSessionDuration() throws RemoteException;

    ConnectionStatus getConnectionStatus() throws RemoteException;

    void addStateListener(IVpnStateListener listener) throws RemoteException;

    void removeStateListener(IVpnStateListener listener) throws RemoteException;

    void addTrafficListener(ITrafficListener listener) throws RemoteException;

    void removeTrafficListener(ITrafficListener listener) throws RemoteException;

    void addConnectionInfoListener(IConnectionInfoListener listener) throws RemoteException;

    void removeConnectionInfoListener(IConnectionInfoListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteVpn {
        private static final String DESCRIPTOR = "com.anchorfree.hydrasdk.vpnservice.IRemoteVpn";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process has no local interface, so this gives null, where an
         * AIDL-generated Stub would wrap it in a proxy.
         */
        public static IRemoteVpn asInterface(IBinder binder) {
            return binder == null ? null : (IRemoteVpn) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
