/*
 * Show report. Like the click report, it has no content id, so cntId is left out.
 */
package com.zalvilor.android.adsdk.ads.common.event;

public class AdShowEvent extends AdEvent {
    public AdShowEvent(int sdkType, String unitId, String placementId, String ssnId, int typeCode) {
        super("AD_SHOW", sdkType, unitId, placementId, ssnId, typeCode, null);
    }
}
