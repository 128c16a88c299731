/*
 * Declares one native ad's life: load it through a given adapter class with a listener, bind it to
 * a view and unbind it, and expose the underlying loaded object through getAd.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

import java.util.Map;

/**
 * One native ad loaded through one platform's adapter.
 */
public interface NativeAd {
    boolean loadAd(Context context, Map bundle, Class<HawkNativeAdapter> clazz, HkNativeAdListener listener);

    void registerNativeAdview(View view);

    void registerNativeListener(HkNativeAdListener listener);

    void unregisterView();

    String getDigits();

    Object getAd();
}
