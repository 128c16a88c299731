/*
 * Native-ad listener for the home page ad that reacts only to clicks; the load and failure
 * callbacks are left empty.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

/**
 * Logs clicks on the home page ad
 *
 */

class HomePageAdListener implements HkNativeAdListener {

    final HomePageAdView homePageView;

    HomePageAdListener( HomePageAdView homePageView) {
        this.homePageView = homePageView;
    }

    @Override
    public void onNativeAdLoaded(Object o) {

    }

    @Override
    public void onNativeAdFailed(int i) {

    }

    @Override
    public void onAdClick() {
        // Each click logs main_adclick with no parameters, reaching the tracker through the home
        // page view's context.
        FirebaseTracker.getInstance(homePageView.getContext()).logEvent("main_adclick", null);
    }
}
