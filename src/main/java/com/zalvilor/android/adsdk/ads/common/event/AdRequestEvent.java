/*
 * Request report. It carries only the common keys: event name, placement id and content id.
 */
package com.zalvilor.android.adsdk.ads.common.event;

public class AdRequestEvent extends AdEvent {
    public AdRequestEvent(int sdkType, String unitId, String placementId, String ssnId, int typeCode, String contentId) {
        super("AD_REQUEST", sdkType, unitId, placementId, ssnId, typeCode, contentId);
    }
}
