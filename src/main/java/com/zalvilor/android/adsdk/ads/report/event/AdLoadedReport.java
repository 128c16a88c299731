/*
 * Builds the load report for one reward video platform result.
 */
package com.zalvilor.android.adsdk.ads.report.event;

import com.zalvilor.android.adsdk.ads.common.event.AdLoadEvent;

/**
 * The reward video's report of a reward video load on a platform: AdLoadEvent with the platform id as sdkType and the
 * SDK unit as unitId (the flag "direct" is not reported).
 */
public class AdLoadedReport extends AdLoadEvent {
    public AdLoadedReport(int platformId, String placementId, String platPlacementId, String requestId, long loadTime, int typeCode, boolean direct) {
        // Arguments pass to AdLoadEvent in the same order, and the last AdLoadEvent argument is
        // always null here.
        super(platformId, placementId, platPlacementId, requestId, loadTime, typeCode, null);
    }
}
