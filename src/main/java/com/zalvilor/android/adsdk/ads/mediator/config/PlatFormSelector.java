/*
 * Returns the first platform, in list order, whose id differs from ignoredPlatformId. It returns
 * null when every entry is ignored or the list is empty. The list must already be sorted by
 * priority for this to be the best remaining platform.
 */
package com.zalvilor.android.adsdk.ads.mediator.config;

import java.util.List;

/**
 * Picks the next platform to try: the first of the (priority-sorted) list that is not ignored.
 */
public class PlatFormSelector {
    public static AdPlatformWrapper select(List<AdPlatformWrapper> platforms, Integer ignoredPlatformId) {
        for (AdPlatformWrapper platform : platforms) {
            // A null ignoredPlatformId ignores nothing. Otherwise the Integer is unboxed and
            // compared by value.
            if (ignoredPlatformId == null || platform.getPlatformId() != ignoredPlatformId) {
                return platform;
            }
        }
        return null;
    }
}
