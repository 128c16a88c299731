/*
 * Sets up process-wide state at app start. The static instance is assigned first, because
 * ConfigPrefs, MainActivity and others reach the application through getInstance, and the calls
 * that follow may need it. onCreate then copies the screen width and density into ScreenScale,
 * schedules updates and starts ad reporting. The scan flag and the resolve list are plain holders
 * that other code sets.
 */
package com.free.vpn.proxy.shortcut.base;

import android.app.Application;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;

import com.free.vpn.proxy.shortcut.adview.AppAdReporter;
import com.free.vpn.proxy.shortcut.update.UpdateScheduler;
import com.free.vpn.proxy.shortcut.utils.ScreenScale;

import java.util.List;

public class BaseApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static BaseApplication instance;
    /**
     * True while a torrent-app scan is pending (AppUtils.scanTorrentAppsOnce).
     */
    private boolean torrentScanPending;
    /**
     * Set through setResolveInfos; no getter here reads it.
     */
    private List<ResolveInfo> resolveInfos;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ScreenScale.screenWidth = metrics.widthPixels;
        ScreenScale.density = metrics.density;
        UpdateScheduler.getInstance().scheduleUpdates();
        AppAdReporter.start(this);
    }

    public boolean isTorrentScanPending() {
        return torrentScanPending;
    }

    public void setTorrentScanPending(boolean torrentScanPending) {
        this.torrentScanPending = torrentScanPending;
    }

    public void setResolveInfos(List<ResolveInfo> resolveInfos) {
        this.resolveInfos = resolveInfos;
    }
}
