// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.NativeAppInstallAd): an app-install ad.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {
    private final Image icon;

    public NativeAppInstallAd(String headline, String body, String callToAction, Image icon) {
        super(headline, body, callToAction);
        this.icon = icon;
    }

    public Image getIcon() {
        return icon;
    }
}
