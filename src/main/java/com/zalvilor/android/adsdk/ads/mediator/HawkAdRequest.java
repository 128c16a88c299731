/*
 * Mutable holder of request options. Both fields are null until set. setMoPubViewBinder returns
 * this for chaining, setAdapterClazz returns nothing.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import com.mopub.nativeads.ViewBinder;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.AdapterAd;

/**
 * Options of one ad request: the MoPub view binder for native ads; for a banner, the adapter of the
 * platform being tried.
 */
public class HawkAdRequest {
    private ViewBinder moPubViewBinder;
    private Class<? extends AdapterAd> adapterClazz;

    public HawkAdRequest setMoPubViewBinder(ViewBinder viewBinder) {
        this.moPubViewBinder = viewBinder;
        return this;
    }

    public ViewBinder getMoPubViewBinder() {
        return moPubViewBinder;
    }

    public Class<? extends AdapterAd> getAdapterClazz() {
        return adapterClazz;
    }

    /**
     * Set for each platform tried. A request that is reused keeps the adapter class set last.
     */
    public void setAdapterClazz(Class<? extends AdapterAd> adapterClazz) {
        this.adapterClazz = adapterClazz;
    }
}
