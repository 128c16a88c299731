/*
 * Wraps the SDK's RemoteVpnManager in a lazily built singleton that starts and stops the VPN,
 * keeps the server list and the selection, and reports state codes. connect, disconnect and
 * reconnect move to the main thread through runOnMain, and start writes the selected server into
 * the extras that CredentialsSource reads back. Relay is registered as state listener, traffic
 * listener and start callback: SDK states pass through codeOf and dispatch, which drops repeats,
 * while start failures and SDK errors add ERROR or TRAFFIC_LIMIT and notify ConnectStateManager.
 * Traffic totals are reset on start and saved on disconnect.
 */
package com.free.vpn.proxy.shortcut.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.api.Callback2;
import com.anchorfree.hydrasdk.api.VpnBackend;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.callbacks.TrafficListener;
import com.anchorfree.hydrasdk.callbacks.VpnStateListener;
import com.anchorfree.hydrasdk.error.ApiException;
import com.anchorfree.hydrasdk.error.ErrorCodeException;
import com.anchorfree.hydrasdk.error.HydraException;
import com.anchorfree.hydrasdk.error.RequestException;
import com.anchorfree.hydrasdk.reconnect.ReconnectSettings;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.anchorfree.hydrasdk.vpnservice.notification.VpnNotificationManager;
import com.anchorfree.hydrasdk.vpnservice.parcel.ParcelableTagList;
import com.anchorfree.vpnsdk.connection.RemoteVpnManager;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.connect.ConnectStateManager;
import com.zalvilor.commonlibrary.util.PreferenceCache;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one way to the VPN: a facade over the SDK's RemoteVpnManager, with the server list,
 * the selected server and the account of the VPN backend. Listeners hear the STATE_* codes on the
 * main thread; calls may come from any thread.
 */
public class VpnManager {
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTING = 3;
    /** The connection was lost and the SDK brings it back (its PAUSED state). */
    public static final int STATE_RECONNECTING = 4;
    /** A connect failed or the connection was lost for good; IDLE follows. */
    public static final int STATE_ERROR = 5;
    /** A connect refused because the account's free traffic is used up; IDLE follows. */
    public static final int STATE_TRAFFIC_LIMIT = 6;
    /** Purchase results posted on EventBus.getDefault() as an Integer. */
    public static final int PURCHASE_SUCCESS = 1001;
    public static final int PURCHASE_ERROR = 1002;

    /**
     * Key shared with CredentialsSource: start writes the selected server's name under it and
     * loadCredentials reads it back.
     */
    static final String EXTRA_COUNTRY = "country";
    /**
     * Passed as the first argument of every remote.start.
     */
    private static final String SESSION = "app";
    /** Lost connections brought back per connection before the loss is reported as an error. */
    private static final int RECONNECTS = 3;

    public interface StateListener {
        void onStateChanged(int code);
    }

    public interface ServerListListener {
        void onListUpdated(boolean ok);
    }

    /**
     * Built on the first getInstance call and kept from then on.
     */
    private static VpnManager instance;

    private final VpnBackend backend;
    private final RemoteVpnManager remote;
    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so listeners can be added or removed from any thread, even inside
     * onStateChanged, while dispatch iterates over a snapshot.
     */
    private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    /**
     * One object serves as state listener, traffic listener and start callback, so every SDK
     * report lands in this manager.
     */
    private final Relay relay = new Relay();
    /**
     * Replaced whole by each successful fetch and never mutated; volatile makes a list set from
     * the backend callback visible to getServerList callers on other threads.
     */
    private volatile List<VpnServer> servers = Collections.emptyList();
    /**
     * Read once into a local by onListUpdated, so clearing it concurrently cannot null it between
     * the check and the call.
     */
    private volatile ServerListListener serverListListener;
    /**
     * Last code dispatch passed on; because it starts at IDLE, an initial IDLE from the SDK is not
     * reported.
     */
    private int lastState = STATE_IDLE;
    /**
     * Latest counts from onTrafficUpdate; start zeroes them and disconnect saves them.
     */
    private long txBytes;
    private long rxBytes;

    /**
     * Synchronized so racing first calls build a single instance, each of which would otherwise
     * register its own SDK listeners.
     */
    public static synchronized VpnManager getInstance() {
        if (instance == null) {
            instance = new VpnManager(BaseApplication.getInstance());
        }
        return instance;
    }

    private VpnManager(Context context) {
        // The application context outlives any activity that might have been passed in.
        Context app = context.getApplicationContext();
        prefs = app.getSharedPreferences("vpn_manager", Context.MODE_PRIVATE);
        backend = new VpnBackend(app);
        // CredentialsSource and PermissionChecker answer the SDK's credential and permission steps
        // of every start.
        remote = new RemoteVpnManager(app, new CredentialsSource(backend), new PermissionChecker(app),
                new ReconnectSettings(RECONNECTS, false), null);
        remote.addStateListener(relay);
        // The SDK's own notification manager also hears every state change.
        remote.addStateListener(new VpnNotificationManager(app, null));
        remote.addTrafficListener(relay);
    }

    public void connect() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread right before starting, so repeated taps while
                // connecting, reconnecting or connected start nothing.
                if (!isVpnConnected() && !isConnecting() && !isReconnecting()) {
                    start();
                }
            }
        });
    }

    /**
     * Stops the VPN. The session of a connected VPN is kept first in PreferenceCache "connect_data"
     * (country, time in ms, inByte, outByte) for the connect info screen.
     */
    public void disconnect() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Only a connected session is recorded; the bytes are the last traffic update, not
                // a fresh query.
                if (isVpnConnected()) {
                    Bundle data = new Bundle();
                    data.putString("country", remote.getConnectionStatus().getServer());
                    data.putLong("time", remote.getSessionDuration());
                    data.putLong("inByte", rxBytes);
                    data.putLong("outByte", txBytes);
                    PreferenceCache.putObject("connect_data", data);
                }
                // stop is issued in any state; the state changes it causes reach listeners through
                // Relay, so the empty callback is enough.
                remote.stop(CompletableCallback.EMPTY);
            }
        });
    }

    /**
     * Connects anew, to the selected server: a running or starting VPN is stopped first.
     */
    public void reconnect() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (isVpnConnected() || isConnecting() || isReconnecting()) {
                    // Stop first; connect() then checks the state again on the main thread before
                    // starting, so a stop that leaves the VPN busy starts nothing.
                    remote.stop(new CompletableCallback() {
                        @Override
                        public void complete() {
                            connect();
                        }

                        @Override
                        public void error(HydraException error) {
                            // A failed stop ends the reconnect with ERROR and no new start.
                            dispatch(STATE_ERROR);
                        }
                    });
                } else {
                    // Nothing is running, so the start happens at once.
                    start();
                }
            }
        });
    }

    private void start() {
        // Zeroed so a new session's saved byte counts never include the previous session's.
        txBytes = 0;
        rxBytes = 0;
        Bundle extras = new Bundle();
        // The empty name of the automatic server passes through unchanged.
        extras.putString(EXTRA_COUNTRY, getSelectedServer().getName());
        // relay is the start callback, so the success or failure of this attempt comes back to
        // Relay.
        remote.start(SESSION, ParcelableTagList.create(), extras, relay);
    }

    public boolean isVpnConnected() {
        return remote.isConnected();
    }

    public boolean isConnecting() {
        // All three CONNECTING_* SDK states count as connecting.
        return codeOf(remote.getState()) == STATE_CONNECTING;
    }

    public boolean isReconnecting() {
        // Compared directly with PAUSED, the one SDK state codeOf maps to STATE_RECONNECTING.
        return remote.getState() == VPNState.PAUSED;
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public boolean hasStateListener(StateListener listener) {
        return stateListeners.contains(listener);
    }

    public void setListener(ServerListListener listener) {
        serverListListener = listener;
    }

    public void clearListener() {
        serverListListener = null;
    }

    /**
     * Asks the backend for the servers, unless a list is there and no refresh is forced; the
     * listener hears whether the list is up to date.
     */
    public void updateServerList(boolean force) {
        // A non-forced call with a list already held answers true at once on the caller's thread;
        // otherwise the answer comes later from the backend callback.
        if (!force && !servers.isEmpty()) {
            onListUpdated(true);
            return;
        }
        backend.getCountries(new Callback2<List<String>>() {
            @Override
            public void onSuccess(List<String> countries) {
                List<VpnServer> list = new ArrayList<>();
                for (String country : countries) {
                    // Each country string becomes one server; an empty answer leaves the list
                    // empty, so the next non-forced call fetches again.
                    list.add(new VpnServer(country));
                }
                // Assigned before the listener hears true, so the listener can read getServerList
                // right away.
                servers = Collections.unmodifiableList(list);
                onListUpdated(true);
            }

            @Override
            public void onError(ApiException error) {
                // On failure the previous list stays in place.
                onListUpdated(false);
            }
        });
    }

    private void onListUpdated(boolean ok) {
        ServerListListener listener = serverListListener;
        if (listener != null) {
            listener.onListUpdated(ok);
        }
    }

    public List<VpnServer> getServerList() {
        return servers;
    }

    /**
     * null selects the automatic (fastest) server.
     */
    public void saveSelectedServer(CountryItem server) {
        // Storing the empty name for null matches getSelectedServer's default, so a never-saved
        // choice and the automatic choice read the same; apply updates the in-memory values at
        // once, so a read right after sees the new server.
        prefs.edit().putString("selected_server", server == null ? "" : server.getName()).apply();
    }

    public CountryItem getSelectedServer() {
        // A new item on every call, so callers compare names rather than the items.
        return new CountryItem(prefs.getString("selected_server", ""));
    }

    public boolean isVip() {
        return backend.isVip();
    }

    /** The main screen's drawer offers its VIP service entry to VIP accounts. */
    public boolean isVipEntryEnabled() {
        return isVip();
    }

    /**
     * Sends a purchase token to the backend and posts its answer, PURCHASE_SUCCESS or
     * PURCHASE_ERROR, on the event bus.
     */
    public void purchase(String token) {
        backend.purchase(token, new Callback2<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Any onSuccess posts PURCHASE_SUCCESS whatever its Boolean value; subscribers
                // receive a boxed Integer.
                EventBus.getDefault().post(PURCHASE_SUCCESS);
            }

            @Override
            public void onError(ApiException error) {
                EventBus.getDefault().post(PURCHASE_ERROR);
            }
        });
    }

    private void runOnMain(Runnable task) {
        // On the main thread the task runs inline, so a UI call takes effect before returning;
        // from any other thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    private void dispatch(int code) {
        // Repeats are dropped: CONNECTING_PERMISSIONS followed by CONNECTING_CREDENTIALS both map
        // to STATE_CONNECTING, so listeners hear it once.
        if (code == lastState) {
            return;
        }
        lastState = code;
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(code);
        }
    }

    private static int codeOf(VPNState state) {
        // ERROR and TRAFFIC_LIMIT never come from here; every state not listed maps to STATE_IDLE.
        switch (state) {
            case CONNECTING_PERMISSIONS:
            case CONNECTING_CREDENTIALS:
            case CONNECTING_VPN:
                return STATE_CONNECTING;
            case CONNECTED:
                return STATE_CONNECTED;
            case DISCONNECTING:
                return STATE_DISCONNECTING;
            case PAUSED:
                return STATE_RECONNECTING;
            default:
                return STATE_IDLE;
        }
    }

    /**
     * Hears the SDK on the main thread: states, errors, traffic and the outcome of a start.
     */
    private class Relay implements VpnStateListener, TrafficListener, Callback<Bundle> {
        @Override
        public void vpnStateChanged(VPNState state) {
            dispatch(codeOf(state));
        }

        @Override
        public void vpnError(ErrorCodeException e) {
            // Any SDK error goes out as ERROR; since lastState is then ERROR, the next state
            // change is sent even if it equals the state before the error.
            dispatch(STATE_ERROR);
        }

        @Override
        public void onTrafficUpdate(long tx, long rx) {
            // These replace the stored counts rather than adding to them.
            txBytes = tx;
            rxBytes = rx;
        }

        @Override
        public void success(Bundle result) {
            ConnectStateManager.getInstance().onConnectSuccess();
        }

        @Override
        public void failure(HydraException error) {
            // Both a traffic-limit refusal and any other failure reach ConnectStateManager before
            // the listeners.
            if (isTrafficLimit(error)) {
                ConnectStateManager.getInstance().onConnectLimitError();
                dispatch(STATE_TRAFFIC_LIMIT);
            } else {
                ConnectStateManager.getInstance().onConnectFail();
                dispatch(STATE_ERROR);
            }
            // Sending the current state after the error code lets listeners see IDLE follow: from
            // CONNECTING, a refused start gives ERROR then IDLE, which dispatch lets through
            // because lastState is ERROR.
            dispatch(codeOf(remote.getState()));
        }

        /** The backend's refusal reaches here as the cause of the SDK's error. */
        private boolean isTrafficLimit(Throwable error) {
            // Checks the error itself and each cause down to null, and returns true at the first
            // RequestException whose result equals TRAFFIC_EXCEED.
            for (Throwable e = error; e != null; e = e.getCause()) {
                if (e instanceof RequestException && VpnBackend.TRAFFIC_EXCEED.equals(((RequestException) e).getResult())) {
                    return true;
                }
            }
            return false;
        }
    }
}
