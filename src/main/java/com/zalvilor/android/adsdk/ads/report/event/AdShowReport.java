/*
 * Builds the show report for one reward video that was shown.
 */
package com.zalvilor.android.adsdk.ads.report.event;

import com.zalvilor.android.adsdk.ads.common.event.AdShowEvent;

/**
 * The reward video's report of a reward video shown: AdShowEvent with the platform id as sdkType.
 */
public class AdShowReport extends AdShowEvent {
    public AdShowReport(int platformId, String placementId, String platPlacementId, String requestId, int typeCode) {
        // All five arguments pass to AdShowEvent unchanged and in order.
        super(platformId, placementId, platPlacementId, requestId, typeCode);
    }
}
