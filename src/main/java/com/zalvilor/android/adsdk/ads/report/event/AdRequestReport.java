/*
 * Builds the request report for one reward video platform request.
 */
package com.zalvilor.android.adsdk.ads.report.event;

import com.zalvilor.android.adsdk.ads.common.event.AdRequestEvent;

/**
 * The reward video's report of a reward video platform request: AdRequestEvent with the platform id as sdkType and the
 * SDK unit as unitId (the flag "direct" is not reported).
 */
public class AdRequestReport extends AdRequestEvent {
    public AdRequestReport(int platformId, String placementId, String platPlacementId, String requestId, int typeCode, boolean direct) {
        // Arguments pass to AdRequestEvent in the same order, and the last AdRequestEvent argument
        // is always null here.
        super(platformId, placementId, platPlacementId, requestId, typeCode, null);
    }
}
