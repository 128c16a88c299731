// Stand-in for the ad networks behind the in-house SDK's interstitials and banners (the adapters
// HawkAdPlatform.PlatForms loads by class name from com.zalvilor.android.adsdk.ads.mediator.implAdapter.*). No network
// is reached: a load answers "no fill" (3) on the main thread after answerDelayMs (0 unless a test sets it), unless a
// test's own call to fill(...) queued an ad (its title) for that adapter. A filled interstitial shows as a dialog over
// the foreground activity, closing it reports closed; a filled banner is one view of the banner's size showing the
// latest title.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvilor.android.adsdk.ads.core.AdBaseActivity;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.BannerAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public abstract class StandInAdapter implements InterstitialAdapter, BannerAdapter {
    private static final Map<Class<?>, Deque<String>> FILLS = new HashMap<>();
    /** How long a stand-in network (this one or StandInRewardAdapter) takes to answer a load. */
    public static long answerDelayMs;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected HawkAdapterListener listener;
    protected String adTitle;
    private AlertDialog dialog;
    private Activity bannerHost;
    private HkMediatorAdSize bannerSize;
    private TextView banner;

    /** Queues one ad, by its title, that the next load of this adapter (a StandIn*Adapter) answers with. */
    public static synchronized void fill(Class<?> adapter, String title) {
        if (!FILLS.containsKey(adapter)) {
            FILLS.put(adapter, new ArrayDeque<>());
        }
        FILLS.get(adapter).add(title);
    }

    public static synchronized void clearFills() {
        FILLS.clear();
        answerDelayMs = 0;
    }

    protected static synchronized String take(Class<?> adapter) {
        Deque<String> queue = FILLS.get(adapter);
        return queue == null ? null : queue.poll();
    }

    @Override
    public String getSdkName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isUseable() {
        return true;
    }

    @Override
    public void requestInterstitialAd(Context context, final HawkAdapterListener listener, Map<String, String> params) {
        this.listener = listener;
        final String title = take(getClass());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adTitle = title;
                if (banner != null && title != null) {
                    banner.setText(title);
                }
                if (title == null) {
                    listener.onAdFailedToLoad(StandInAdapter.this, 3);
                } else {
                    listener.onAdLoaded(StandInAdapter.this);
                }
            }
        }, answerDelayMs);
    }

    @Override
    public void requestBannerAd(Activity activity, HawkAdapterListener listener, Bundle params, HkMediatorAdSize adSize,
                                HawkAdRequest request, Object extras) {
        bannerHost = activity;
        bannerSize = adSize;
        requestInterstitialAd(activity, listener, null);
    }

    @Override
    public View getBannerView() {
        if (banner != null) {
            return banner;
        }
        banner = new TextView(bannerHost);
        banner.setText(adTitle);
        banner.setBackgroundColor(0xFFFFE082);
        float density = bannerHost.getResources().getDisplayMetrics().density;
        banner.setLayoutParams(new FrameLayout.LayoutParams((int) (bannerSize.getWidth() * density),
                (int) (bannerSize.getHeight() * density)));
        return banner;
    }

    @Override
    public boolean showInterstitial() {
        Activity host = AdBaseActivity.getCurrentActivity();
        if (adTitle == null || host == null) {
            return false;
        }
        final HawkAdapterListener shownTo = listener;
        dialog = new AlertDialog.Builder(host).setTitle(adTitle).setNegativeButton("Close", null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                shownTo.onAdClosed(StandInAdapter.this);
            }
        });
        dialog.show();
        listener.onAdOpened(this);
        adTitle = null;
        return true;
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener = null;
    }
}
