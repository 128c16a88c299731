/*
 * Loads one native ad through a fallback chain: the tactics object calls load for each platform it
 * picks, every attempt gets a fresh MediatorNativeAd stored as mediatorAd, and callbacks from an
 * attempt that is no longer mediatorAd are ignored. A fill, a tactics error, a timeout once every
 * platform is done, or the last platform failure sets finished, after which no other outcome is
 * accepted. Platform failures are handled on the main thread, and both fill and finish post to the
 * listener there.
 */
package com.zalvilor.android.adsdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.MediatorNativeAd;
import com.zalvilor.android.adsdk.ads.mediator.NativeAdTactics;
import com.zalvilor.android.adsdk.ads.mediator.config.AdPlatformWrapper;
import com.zalvilor.android.adsdk.ads.mediator.config.PlatFormParser;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * One native ad of one unit. NativeAdTactics picks the unit's platforms in turn; each is loaded
 * through a MediatorNativeAd until one fills. Results reach the listener on the main thread, after
 * loadAd has returned. Must be created on a thread with a Looper (the tactics' timer).
 */
public class HKNativeAd {
    private final Context context;
    private final String unitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HkNativeAdListener listener;
    private HawkAdRequest request;
    private MediatorNativeAd mediatorAd;
    private boolean loaded;
    private boolean started;
    private boolean finished;

    private final NativeAdTactics tactics = new NativeAdTactics() {
        @Override
        public void load(AdPlatformWrapper platform) {
            started = true;
            MediatorNativeAd ad = new MediatorNativeAd();
            mediatorAd = ad;
            // Copied into a mutable map, so adding the view binder never writes into the map
            // toParamMap returned.
            Map<String, Object> params = new HashMap<String, Object>(PlatFormParser.toParamMap(platform));
            params.put(MediatorNativeAd.MOPUB_VIEW_BINDER, request.getMoPubViewBinder());
            // Failure is forced only when loadAd answered false, this attempt is still current and
            // no adapter exists.
            if (!ad.loadAd(context, params, platform.getAdapterClass(), new PlatformListener(ad, platform))
                    && mediatorAd == ad && ad.getAdapter() == null) {
                // No adapter instance: the platform is dropped like a failed one.
                platformFailed(ad, platform, ErrorCode.ADAPTER_UNUSABLE);
            }
        }

        @Override
        public void onError(int errorCode) {
            finish(errorCode);
        }

        @Override
        public void onTimeout(AdPlatformWrapper platform) {
            MediatorNativeAd timedOut = mediatorAd;
            // Cleared before destroying, so late callbacks from the timed-out adapter fail the
            // mediatorAd check and are dropped.
            mediatorAd = null;
            if (timedOut != null) {
                timedOut.destory();
            }
            // A timeout ends the whole load only when isAllFail answers true.
            if (isAllFail()) {
                finish(ErrorCode.TIMEOUT);
            }
        }
    };

    public HKNativeAd(Context context, String placementId) {
        this.context = context;
        this.unitId = placementId;
    }

    public void setNativeAdListener(HkNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(HawkAdRequest request) {
        // A null request becomes a default one, because load reads its view binder.
        this.request = request != null ? request : new HawkAdRequest();
        tactics.excute(context, unitId, null);
        // If excute returned without calling load or finishing, the load ends here with
        // ADAPTER_UNUSABLE; the result is still posted, so the listener hears it after loadAd
        // returns.
        if (!started && !finished) {
            finish(ErrorCode.ADAPTER_UNUSABLE);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Object getAd() {
        return loaded && mediatorAd != null ? mediatorAd.getAd() : null;
    }

    public void registerViewForInteraction(View view) {
        if (mediatorAd != null) {
            mediatorAd.registerNativeAdview(view);
        }
    }

    public void unregisterView() {
        if (mediatorAd != null) {
            mediatorAd.unregisterView();
        }
    }

    private void platformFailed(MediatorNativeAd ad, AdPlatformWrapper platform, int errorCode) {
        // Stale attempts, and anything arriving after the load ended, are ignored.
        if (mediatorAd != ad || finished) {
            return;
        }
        mediatorAd = null;
        ad.destory();
        // When onLoadFail answers true the load ends with this platform's code, so the listener
        // sees the last platform's error.
        if (tactics.onLoadFail(platform)) {
            finish(errorCode);
        }
    }

    /**
     * Ends a load that found no ad; the listener hears of it on the main thread.
     */
    private void finish(final int errorCode) {
        // Set before posting, so adapter results that arrive before the post runs are dropped; the
        // listener itself is read only when the post runs.
        finished = true;
        tactics.onDestory();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeAdFailed(errorCode);
                }
            }
        });
    }

    /**
     * Hears one platform's adapter. Results of a platform that was given up (timeout, failure) are
     * dropped; clicks go to whichever listener is set now.
     */
    private class PlatformListener implements HkNativeAdListener {
        final MediatorNativeAd ad;
        final AdPlatformWrapper platform;

        PlatformListener(MediatorNativeAd ad, AdPlatformWrapper platform) {
            this.ad = ad;
            this.platform = platform;
        }

        @Override
        public void onNativeAdLoaded(final Object nativeAd) {
            // The first fill wins: a second fill, or one from an attempt already given up, is
            // dropped.
            if (mediatorAd != ad || finished) {
                return;
            }
            // finished and loaded are set at once, so later callbacks and already queued failures
            // are ignored; only the listener call waits for the main thread.
            finished = true;
            loaded = true;
            tactics.onAdLoaded();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNativeAdLoaded(nativeAd);
                    }
                }
            });
        }

        @Override
        public void onNativeAdFailed(final int errorCode) {
            // Posted so failure handling runs on the main thread, where platformFailed checks
            // whether the attempt is current when it runs, not when the failure arrived.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    platformFailed(ad, platform, errorCode);
                }
            });
        }

        @Override
        public void onAdClick() {
            // Delivered on the calling thread, unlike fills and failures.
            if (listener != null) {
                listener.onAdClick();
            }
        }
    }
}
