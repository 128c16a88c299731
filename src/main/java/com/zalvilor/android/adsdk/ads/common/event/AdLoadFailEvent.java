/*
 * Load failure report. It adds the caller's errorCode to the common keys, next to the platform
 * (sdkType) that failed.
 */
package com.zalvilor.android.adsdk.ads.common.event;

public class AdLoadFailEvent extends AdEvent {
    public AdLoadFailEvent(int sdkType, int errorCode, String unitId, String placementId, String ssnId, int typeCode, String contentId) {
        super("AD_LOAD_FAIL", sdkType, unitId, placementId, ssnId, typeCode, contentId);
        put("errorCode", errorCode);
    }
}
