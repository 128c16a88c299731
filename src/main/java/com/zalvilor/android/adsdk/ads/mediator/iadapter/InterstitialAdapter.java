/*
 * Declares what mediation calls on one platform's interstitial: a usability check, a request that
 * takes a Context, a listener and string parameters, a show call that answers with a boolean, and
 * onDestroy.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;

import java.util.Map;

/**
 * A platform's interstitial: loads, reporting to the listener, then shows its ad.
 */
public interface InterstitialAdapter extends MediatorAdapter {
    boolean isUseable();

    void requestInterstitialAd(Context context, HawkAdapterListener listener, Map<String, String> params);

    boolean showInterstitial();

    void onDestroy();
}
