/*
 * Ad SDK callback for a ServerAdView whose only action is logging a click event; the load and
 * failure callbacks are empty.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

class ServerAdListener implements HkNativeAdListener {

    final ServerAdView adView;

    ServerAdListener(ServerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onNativeAdLoaded(Object adapter) {
    }

    @Override
    public void onNativeAdFailed(int errorCode) {

    }

    @Override
    public void onAdClick() {
        // Unlike ResultAdListener, this logs server_adclick for every click, whatever the
        // placement id.
        FirebaseTracker.getInstance(adView.getContext()).logEvent("server_adclick", null);
    }
}
