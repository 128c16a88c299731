/*
 * Adds banner calls to MediatorAdapter: a usability check, a load request that reports through
 * HawkAdapterListener, the resulting view, and release.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;

/**
 * A platform's banner: loads, reporting to the listener, then hands out its banner view.
 */
public interface BannerAdapter extends MediatorAdapter {
    boolean isUseable();

    /**
     * adSize is in dp. extras is an untyped Object that each adapter interprets for itself.
     */
    void requestBannerAd(Activity activity, HawkAdapterListener listener, Bundle params, HkMediatorAdSize adSize,
                         HawkAdRequest request, Object extras);

    View getBannerView();

    void onDestroy();
}
