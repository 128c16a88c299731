// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.NativeAdView): the frame a native ad is
// shown in. The views that show the ad's parts are only told to it: no network tracks their clicks here.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setImageView(View view) {
    }
}
