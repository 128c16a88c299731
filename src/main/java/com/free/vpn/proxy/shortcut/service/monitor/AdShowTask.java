/*
 * Run through TaskRunner when ForegroundAppMonitor.checkForegroundApp reaches a connect that
 * should show an ad, on every n-th launch of an ad-listed app. The task fetches the backup
 * interstitial from NativeAdManager and needs the monitor's context for its toast.
 */
package com.free.vpn.proxy.shortcut.service.monitor;

import android.widget.Toast;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.zalvilor.android.adsdk.ads.HkInterstitialAd;
import com.zalvilor.android.log.AppLogger;
import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.security.adlibary.NativeAdManager;

/**
 * Shows the backup interstitial, if one is loaded, with a toast first; otherwise it only logs.
 */
class AdShowTask implements Runnable {
    final ForegroundAppMonitor owner;

    AdShowTask(ForegroundAppMonitor monitor) {
        owner = monitor;
    }

    @Override
    public void run() {
        HkInterstitialAd interstitialAd = NativeAdManager.getInstance().getBackupInterstitial();
        if (interstitialAd != null) {
            AppLogger.log(ForegroundAppMonitor.TAG, "获取广告不为空，即将显示广告");
            // owner.context is set in ForegroundAppMonitor.init before polling starts, so it is
            // available here.
            Toast.makeText(owner.context, owner.context.getString(R.string.connected_toast), Toast.LENGTH_SHORT).show();
            // The analytics event is logged before show().
            FirebaseTracker.getInstance(BaseApplication.getInstance()).logEvent("appconnect_adshow", null);
            interstitialAd.show();
        } else {
            AppLogger.log(ForegroundAppMonitor.TAG, "获取广告为null，不显示广告");
        }
    }
}
