package com.zalvilor.android.adsdk.ads.mediator;

/**
 * Turns a HawkAdSize name into dp dimensions for the adapters.
 */
public class HawkAdSizeHelp {
    /**
     * BANNER is 320x50 dp, MEDIUM_RECTANGLE 300x250 dp; another name is refused.
     */
    public static HkMediatorAdSize transformToTclAdSize(@HawkAdSize String adSize) {
        // A switch on a String calls hashCode on it, so a null adSize throws NullPointerException
        // before any case is tested.
        switch (adSize) {
            case HawkAdSize.BANNER:
                return new HkMediatorAdSize(320, 50);
            case HawkAdSize.MEDIUM_RECTANGLE:
                return new HkMediatorAdSize(300, 250);
            default:
                throw new IllegalArgumentException("unknown ad size " + adSize);
        }
    }
}
