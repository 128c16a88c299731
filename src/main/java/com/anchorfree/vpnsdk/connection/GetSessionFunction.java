/*
 * Stateless shared function that reads the session duration from a bound remote VPN service;
 * getSessionDuration passes it to callOrDefault with 0 as the default.
 */
package com.anchorfree.vpnsdk.connection;

import android.os.RemoteException;

import com.anchorfree.hydrasdk.callbacks.RemoteFunction;
import com.anchorfree.hydrasdk.vpnservice.IRemoteVpn;

final class GetSessionFunction implements RemoteFunction {

    private static final GetSessionFunction INSTANCE = new GetSessionFunction();

    private GetSessionFunction() {
    }

    public static RemoteFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) throws RemoteException {
        // The argument must be an IRemoteVpn; any other type throws ClassCastException.
        return ((IRemoteVpn) object).getSessionDuration();
    }

}
