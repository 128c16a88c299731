/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: counts the ready ads of a position. */
package com.duapps.ad.video.a;

import com.duapps.ad.video.c.CachedAd;

public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public int getReadyCount(int position, String type) {
        int count = 0;
        for (CachedAd ad : AdCache.getInstance().all()) {
            if (ad.position == position && ad.getStatus() == CachedAd.Status.READY) {
                count++;
            }
        }
        return count;
    }
}
