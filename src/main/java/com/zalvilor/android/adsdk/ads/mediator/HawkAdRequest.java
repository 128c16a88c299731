package com.zalvilor.android.adsdk.ads.mediator;

import com.mopub.nativeads.ViewBinder;

/**
 * Options of one ad request: the MoPub view binder for native ads.
 */
public class HawkAdRequest {
    private ViewBinder moPubViewBinder;

    public HawkAdRequest setMoPubViewBinder(ViewBinder viewBinder) {
        this.moPubViewBinder = viewBinder;
        return this;
    }

    public ViewBinder getMoPubViewBinder() {
        return moPubViewBinder;
    }
}
