// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.NativeAppInstallAdView).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    /**
     * Empty; the library registers this view as the ad's icon asset.
     */
    public void setIconView(View view) {
    }
}
