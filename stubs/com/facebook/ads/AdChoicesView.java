// Stand-in for Facebook Audience Network (com.facebook.ads.AdChoicesView): the small "ad choices" mark.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    /**
     * The ad and expandable are ignored; the library's view shows the ad's own AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
