/*
 * Holds at most one platform adapter at a time. loadAd releases the previous adapter, creates the
 * config's adapter class by reflection and asks it for an interstitial with the platform's
 * parameters. show then asks that adapter to display it, and onDestroy or asyncInit release it.
 * Load results reach the caller only through the HawkAdapterListener given to loadAd.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.mediator.config.MediatorConfig;
import com.zalvilor.android.adsdk.ads.mediator.config.PlatFormParser;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;
import com.zalvilor.android.adsdk.ads.util.AdLog;

/**
 * One interstitial loaded through one platform's adapter.
 */
public class MediatorInterstitialAd {
    private final Context context;
    private InterstitialAdapter adapter;

    public MediatorInterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * An adapter that is missing or unusable reports 20 to the listener.
     */
    public void loadAd(MediatorConfig config, HawkAdapterListener listener) {
        // Releasing first sets adapter to null. A failed creation below therefore leaves null, not
        // the previous platform's adapter.
        onDestroy();
        try {
            // This needs a public no-argument constructor. A class that is not an
            // InterstitialAdapter throws ClassCastException, and a null adapter class throws
            // NullPointerException. Both are caught and logged.
            adapter = (InterstitialAdapter) config.getAdapterClass().newInstance();
        } catch (Exception e) {
            AdLog.logException(e);
        }
        if (adapter == null || !adapter.isUseable()) {
            // The adapter passed here is null when creation failed.
            listener.onAdFailedToLoad(adapter, ErrorCode.ADAPTER_UNUSABLE);
            return;
        }
        // From here on the adapter reports loaded or failed through the listener itself.
        adapter.requestInterstitialAd(context, listener, PlatFormParser.toParamMap(config));
    }

    public boolean show() {
        // false when nothing was created, or when the adapter declines to show.
        return adapter != null && adapter.showInterstitial();
    }

    /**
     * Drops the current adapter so the next load starts afresh.
     */
    public void asyncInit() {
        onDestroy();
    }

    public void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy();
            adapter = null;
        }
    }
}
