/*
 * Native-ad listener for the full-screen ad that reacts only to clicks; the load and failure
 * callbacks do nothing.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

/**
 * Logs clicks on the full-screen ad
 *
 */

class FullScreenAdListener implements HkNativeAdListener {
    final FullScreenAdView fullScreenView;

    FullScreenAdListener(FullScreenAdView fullScreenView) {
        this.fullScreenView = fullScreenView;
    }

    @Override
    public void onNativeAdLoaded(Object ad) {

    }

    @Override
    public void onNativeAdFailed(int i) {

    }

    @Override
    public void onAdClick() {
        // Each click logs connect_adclick with no parameters, reaching the tracker through the
        // context of the held full-screen view.
        FirebaseTracker.getInstance(fullScreenView.getContext()).logEvent("connect_adclick", null);
    }
}
