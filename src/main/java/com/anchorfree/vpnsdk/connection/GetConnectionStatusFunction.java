/*
 * One shared function that holds no state. It casts its argument to the service interface and
 * returns that service's connection status. A RemoteException propagates, which
 * ServiceBinder.callOrDefault turns into its default value.
 */
package com.anchorfree.vpnsdk.connection;

import android.os.RemoteException;

import com.anchorfree.hydrasdk.callbacks.RemoteFunction;
import com.anchorfree.hydrasdk.vpnservice.IRemoteVpn;

/**
 * Stateless shared instance: asks the bound service for its connection status.
 */
final class GetConnectionStatusFunction implements RemoteFunction {
    private static final GetConnectionStatusFunction INSTANCE = new GetConnectionStatusFunction();

    private GetConnectionStatusFunction() {
    }

    public static RemoteFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) throws RemoteException {
        return ((IRemoteVpn) object).getConnectionStatus();
    }
}
