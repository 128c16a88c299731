/*
 * Click report. It has no content id, and putting null into a JSONObject removes the key, so cntId
 * is absent.
 */
package com.zalvilor.android.adsdk.ads.common.event;

public class AdClickEvent extends AdEvent {
    public AdClickEvent(int sdkType, String unitId, String placementId, String ssnId, int typeCode) {
        super("AD_CLICK", sdkType, unitId, placementId, ssnId, typeCode, null);
    }
}
