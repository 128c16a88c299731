/*
 * Lazily created singleton that remembers where the current connect attempt came from and logs
 * FirebaseTracker events. Callers set the source before an outcome arrives. Each outcome method
 * logs its event only when the source is "from_main_click_btn", case-insensitively, then resets
 * the source to "None", so a later outcome is not credited to the same click.
 */
package com.free.vpn.proxy.shortcut.connect;

import android.os.Bundle;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

public class ConnectStateManager {
    /**
     * "None" means no attempt is being tracked, so outcome methods log nothing until setSource is
     * called again.
     */
    private String source = "None";
    private FirebaseTracker tracker;

    public static ConnectStateManager getInstance() {
        return ConnectStateManager.SingletonHolder.INSTANCE;
    }

    private ConnectStateManager() {
        tracker = FirebaseTracker.getInstance(BaseApplication.getInstance());
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void resetSource() {
        source = "None";
    }

    public void onConnectSuccess() {
        if (source.equalsIgnoreCase("from_main_click_btn")) {
            trackEvent("new_connect_success");
        }
        resetSource();
    }

    public void onConnectTimeout() {
        if (source.equalsIgnoreCase("from_main_click_btn")) {
            trackEvent("new_connect_timeout");
        }
        resetSource();
    }

    public void onConnectFail() {
        if (source.equalsIgnoreCase("from_main_click_btn")) {
            trackEvent("new_connect_fail");
        }
        resetSource();
    }

    public void onConnectLimitError() {
        if (source.equalsIgnoreCase("from_main_click_btn")) {
            trackEvent("new_connect_LimitError");
        }
        resetSource();
    }

    public void onNoPermission() {
        if (source.equalsIgnoreCase("from_main_click_btn")) {
            trackEvent("new_connect_NoPermission");
        }
        resetSource();
    }

    /**
     * Checks only its argument and does not store it; setSource must be called separately for
     * outcome events to fire.
     */
    public void onConnectClick(String source) {
        if (source.equalsIgnoreCase("from_main_click_btn")) {
            trackEvent("new_connect_click");
        }
    }

    public void logEvent(String eventId, Bundle bundle) {
        tracker.logEvent(eventId, bundle);
    }

    public void trackEvent(String eventId) {
        tracker.logEventId(eventId);
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance once
     * without explicit locking.
     */
    private static class SingletonHolder {
        private static final ConnectStateManager INSTANCE = new ConnectStateManager();
    }
}
