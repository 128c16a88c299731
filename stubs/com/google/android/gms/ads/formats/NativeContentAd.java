// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.NativeContentAd): a content ad.
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {
    private final Image logo;

    public NativeContentAd(String headline, String body, String callToAction, Image logo) {
        super(headline, body, callToAction);
        this.logo = logo;
    }

    public Image getLogo() {
        return logo;
    }
}
