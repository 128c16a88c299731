// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.NativeContentAd): a content ad.
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {
    private Image logo;

    /**
     * Always null here, as no code sets logo.
     */
    public Image getLogo() {
        return logo;
    }
}
