/*
 * Wraps a content view in a native ad container chosen by adtype, then registers that container
 * with the native ad so the ad handles interaction on it.
 */
package com.zalvilor.security.adlibary;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilor.android.adsdk.ads.HKNativeAd;

public class NativeAdHelper {

    public static View wrapInNativeAdView(HKNativeAd nativeAd, View v , int adtype) {
        NativeAdView adView;
        // 1 表示应用安装类广告
        if(adtype == 1){
            adView = new NativeAppInstallAdView(v.getContext());
        }else {
            adView = new NativeContentAdView(v.getContext());
        }
        // A view can have only one parent, so it is detached first; otherwise addView throws.
        if(v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        adView.addView(v);
        // Unregistering drops any earlier view binding before the new container is registered.
        nativeAd.unregisterView();
        nativeAd.registerViewForInteraction(adView);
        return adView;
    }
}
