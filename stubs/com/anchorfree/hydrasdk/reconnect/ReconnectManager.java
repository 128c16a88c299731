// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: the reconnect rule. A lost connection (code 181) of
// a started connection is brought back, after RECONNECT_DELAY_MS, as long as that connection has
// reconnects left (the config); any other error, or none left, is not reconnected.
package com.anchorfree.hydrasdk.reconnect;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.error.ErrorCodeException;
import com.anchorfree.hydrasdk.error.HydraException;
import com.anchorfree.hydrasdk.vpnservice.parcel.ParcelableTagList;
import com.anchorfree.vpnsdk.connection.ConnectionAttemptId;

public class ReconnectManager {
    public static final int CONNECTION_LOST = 181;
    public static final long RECONNECT_DELAY_MS = 2000;

    public interface Listener {
        void onReconnected();

        void onReconnectFailed();

        void startWithReconnect(String sessionName, ParcelableTagList tags, Bundle extras, boolean repeat, Callback<Bundle> callback);
    }

    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int reconnects;
    private int used;
    private String sessionName;
    private ParcelableTagList tags;
    private Bundle extras;

    private final Runnable attempt = new Runnable() {
        @Override
        public void run() {
            listener.startWithReconnect(sessionName, tags, extras, true, new Callback<Bundle>() {
                @Override
                public void success(Bundle result) {
                    listener.onReconnected();
                }

                @Override
                public void failure(HydraException error) {
                    listener.onReconnectFailed();
                }
            });
        }
    };

    public ReconnectManager(Listener listener) {
        this.listener = listener;
    }

    public void setConfig(int reconnects) {
        this.reconnects = reconnects;
    }

    public void setStartParams(ConnectionAttemptId attemptId, String sessionName, ParcelableTagList tags, Bundle extras) {
        this.sessionName = sessionName;
        this.tags = tags;
        this.extras = extras;
        used = 0;
    }

    public void stop() {
        handler.removeCallbacks(attempt);
    }

    public boolean shouldReconnect(ErrorCodeException e) {
        if (e.getCode() != CONNECTION_LOST || sessionName == null || used >= reconnects) {
            return false;
        }
        used++;
        handler.postDelayed(attempt, RECONNECT_DELAY_MS);
        return true;
    }
}
