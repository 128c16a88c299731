// Stand-in for the ad networks behind the in-house SDK's native mediation (the adapters HawkAdPlatform loads by
// class name from com.zalvilor.android.adsdk.ads.mediator.implAdapter.*). No network is reached: a load
// answers "no fill" (3) on the main thread, unless a test's own call to fill(...) queued an ad for that adapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public abstract class StandInNativeAdapter extends HawkNativeAdapter {
    private static final Map<Class<?>, Deque<Object>> FILLS = new HashMap<>();
    private Object ad;

    /** Queues one ad that the next load of this adapter answers with. */
    public static synchronized void fill(Class<? extends StandInNativeAdapter> adapter, Object ad) {
        if (!FILLS.containsKey(adapter)) {
            FILLS.put(adapter, new ArrayDeque<>());
        }
        FILLS.get(adapter).add(ad);
    }

    public static synchronized void clearFills() {
        FILLS.clear();
    }

    private static synchronized Object take(Class<?> adapter) {
        Deque<Object> queue = FILLS.get(adapter);
        return queue == null ? null : queue.poll();
    }

    @Override
    public boolean loadNativeAd(Context context, Map params) {
        final Object next = take(getClass());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (next == null) {
                    listener.onNativeAdFailed(3);
                } else {
                    ad = next;
                    listener.onNativeAdLoaded(ad);
                }
            }
        });
        return true;
    }

    @Override
    public Object getHawkNativeAd() {
        return ad;
    }
}
