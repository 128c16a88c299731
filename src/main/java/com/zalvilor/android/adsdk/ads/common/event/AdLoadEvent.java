/*
 * Load report. It adds the caller's loadTime, a long, to the common keys.
 */
package com.zalvilor.android.adsdk.ads.common.event;

public class AdLoadEvent extends AdEvent {
    public AdLoadEvent(int sdkType, String unitId, String placementId, String ssnId, long loadTime, int typeCode, String contentId) {
        super("AD_LOAD", sdkType, unitId, placementId, ssnId, typeCode, contentId);
        put("loadTime", loadTime);
    }
}
