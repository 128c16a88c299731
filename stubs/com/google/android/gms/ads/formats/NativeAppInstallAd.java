// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.NativeAppInstallAd): an app-install ad.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {
    private Image icon;

    /**
     * Always null here, as no code sets icon.
     */
    public Image getIcon() {
        return icon;
    }
}
