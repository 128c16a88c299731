/*
 * Stateless shared function that reads the current VPN state from a bound remote service; getState
 * passes it to callOrDefault with UNKNOWN as the default.
 */
package com.anchorfree.vpnsdk.connection;

import android.os.RemoteException;

import com.anchorfree.hydrasdk.callbacks.RemoteFunction;
import com.anchorfree.hydrasdk.vpnservice.IRemoteVpn;

final class GetStateFunction implements RemoteFunction {

    private static final GetStateFunction INSTANCE = new GetStateFunction();

    private GetStateFunction() {
    }

    public static RemoteFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) throws RemoteException {
        // The argument must be an IRemoteVpn; any other type throws ClassCastException.
        return ((IRemoteVpn) object).getState();
    }

}
