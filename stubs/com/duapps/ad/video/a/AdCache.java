/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: the ads known by id, for the player activity. */
package com.duapps.ad.video.a;

import com.duapps.ad.video.c.CachedAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {
    private static final AdCache INSTANCE = new AdCache();
    private final Map<String, CachedAd> ads = new ConcurrentHashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public void put(String id, CachedAd ad) {
        ads.put(id, ad);
    }

    public CachedAd get(String id) {
        return id == null ? null : ads.get(id);
    }

    public void remove(String id) {
        ads.remove(id);
    }

    Collection<CachedAd> all() {
        return new ArrayList<>(ads.values());
    }
}
