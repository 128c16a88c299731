/*
 * Close report. Its type code is always 4, whatever ad kind the caller has.
 */
package com.zalvilor.android.adsdk.ads.common.event;

public class AdCloseEvent extends AdEvent {
    public AdCloseEvent(int sdkType, String unitId, String placementId, String ssnId, String contentId) {
        super("AD_CLOSE", sdkType, unitId, placementId, ssnId, 4, contentId);
    }
}
