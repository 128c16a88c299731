// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAd): the native ad, on the shrunk base ac.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd extends ac {
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        a(view, clickableViews);
    }
}
