/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: log, and the ad source. The ad source answers "no fill"
 * unless a test has given ads with fillForTest. */
package com.duapps.ad.video.d;

import android.content.Context;
import android.util.Log;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.AdListArrivalListener;

import java.util.ArrayList;
import java.util.List;

public class TraceLog {
    private static volatile List<NativeAd> fill;

    public static void fillForTest(List<NativeAd> ads) {
        fill = ads;
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void requestAds(Context context, int position, int page, AdListArrivalListener listener, int count) {
        List<NativeAd> ads = fill;
        if (ads == null || ads.isEmpty()) {
            listener.onAdError(new AdError(1001, "no fill"));
        } else {
            listener.onAdLoaded(new ArrayList<>(ads.subList(0, Math.min(count, ads.size()))));
        }
    }
}
