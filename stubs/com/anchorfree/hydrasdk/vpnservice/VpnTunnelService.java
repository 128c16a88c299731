// Stand-in for the Hydra VPN SDK's VPN service (com.anchorfree.hydrasdk), which is not published.
// A bound VpnService that serves IRemoteVpn on the stand-in tunnel (VpnConnector): start pushes
// CONNECTING_VPN then CONNECTED, stop pushes DISCONNECTING then IDLE; traffic comes every second
// from the machine's byte counters, and a session's bytes go to the backend's account at its stop; a lost
// network is reported as ErrorCodeException 181.
package com.anchorfree.hydrasdk.vpnservice;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import com.anchorfree.hydrasdk.api.VpnBackend;
import com.anchorfree.hydrasdk.error.HydraException;
import com.anchorfree.hydrasdk.stats.Stats;
import com.anchorfree.hydrasdk.vpnservice.parcel.ConnectRequest;
import com.anchorfree.hydrasdk.vpnservice.setup.VpnServiceConnector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnTunnelService extends VpnService {
    public static final int NO_NETWORK = 181;
    static final long TRAFFIC_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IVpnStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<ITrafficListener> trafficListeners = new CopyOnWriteArrayList<>();
    private final List<IConnectionInfoListener> infoListeners = new CopyOnWriteArrayList<>();
    private VpnConnector tunnel;
    private VPNState state = VPNState.IDLE;
    private long startTime;

    private final ConnectivityManager.NetworkCallback networkWatch = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onLost(Network network) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == VPNState.CONNECTED) {
                        notifyError(HydraException.withCode(NO_NETWORK, "Connection lost"));
                    }
                }
            });
        }
    };

    private final Runnable trafficTick = new Runnable() {
        @Override
        public void run() {
            Stats stats = new Stats(tunnel);
            for (ITrafficListener listener : trafficListeners) {
                try {
                    listener.onTrafficUpdate(stats.getBytesTx(), stats.getBytesRx());
                } catch (RemoteException e) {
                    trafficListeners.remove(listener);
                }
            }
            handler.postDelayed(this, TRAFFIC_INTERVAL_MS);
        }
    };

    private final IRemoteVpn.Stub binder = new IRemoteVpn.Stub() {
        @Override
        public void setServiceComponent(String name) {
            // this stand-in loads no component of the client
        }

        @Override
        public void start(ConnectRequest request, RemoteCompletableCallback callback) throws RemoteException {
            if (state != VPNState.IDLE) {
                callback.onError(new ExceptionContainer(HydraException.withCode(1, "Wrong state to start: " + state)));
                return;
            }
            setState(VPNState.CONNECTING_VPN);
            if (!isNetworkConnected()) {
                setState(VPNState.IDLE);
                callback.onError(new ExceptionContainer(HydraException.withCode(NO_NETWORK, "No network")));
                return;
            }
            tunnel.start(request.clientInfo == null ? "" : request.clientInfo.getServer());
            startTime = SystemClock.elapsedRealtime();
            connectivity().registerDefaultNetworkCallback(networkWatch, handler);
            handler.postDelayed(trafficTick, TRAFFIC_INTERVAL_MS);
            setState(VPNState.CONNECTED);
            callback.onComplete();
        }

        @Override
        public void stop(RemoteOperationCallback callback) {
            if (state == VPNState.CONNECTED) {
                setState(VPNState.DISCONNECTING);
                new VpnBackend(VpnTunnelService.this).addTraffic(tunnel.getTxBytes() + tunnel.getRxBytes());
                handler.removeCallbacks(trafficTick);
                connectivity().unregisterNetworkCallback(networkWatch);
                tunnel.stop();
                setState(VPNState.IDLE);
            }
            try {
                callback.onComplete();
            } catch (RemoteException ignored) {
                // the client is gone; the tunnel is down anyway
            }
        }

        @Override
        public VPNState getState() {
            return state;
        }

        @Override
        public long getSessionDuration() {
            return state == VPNState.CONNECTED ? SystemClock.elapsedRealtime() - startTime : 0L;
        }

        @Override
        public ConnectionStatus getConnectionStatus() {
            return new ConnectionStatus(tunnel.getServer());
        }

        @Override
        public void addStateListener(IVpnStateListener listener) {
            stateListeners.add(listener);
        }

        @Override
        public void removeStateListener(IVpnStateListener listener) {
            stateListeners.remove(listener);
        }

        @Override
        public void addTrafficListener(ITrafficListener listener) {
            trafficListeners.add(listener);
        }

        @Override
        public void removeTrafficListener(ITrafficListener listener) {
            trafficListeners.remove(listener);
        }

        @Override
        public void addConnectionInfoListener(IConnectionInfoListener listener) {
            infoListeners.add(listener);
        }

        @Override
        public void removeConnectionInfoListener(IConnectionInfoListener listener) {
            infoListeners.remove(listener);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        if (VpnServiceConnector.factory == null) {
            VpnServiceConnector.factory = VpnConnector::new;
        }
        tunnel = new VpnServiceConnector(this).getConnector();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private boolean isNetworkConnected() {
        NetworkInfo info = connectivity().getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void setState(VPNState newState) {
        state = newState;
        for (IVpnStateListener listener : stateListeners) {
            try {
                listener.vpnStateChanged(newState);
            } catch (RemoteException e) {
                stateListeners.remove(listener);
            }
        }
    }

    private void notifyError(Exception error) {
        for (IVpnStateListener listener : stateListeners) {
            try {
                listener.vpnError(new ExceptionContainer(error));
            } catch (RemoteException e) {
                stateListeners.remove(listener);
            }
        }
    }
}
