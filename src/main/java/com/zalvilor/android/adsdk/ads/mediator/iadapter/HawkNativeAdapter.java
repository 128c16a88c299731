package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;

import java.util.Map;

/**
 * Base of the platforms' native adapters. A platform's adapter loads its network's ad and reports
 * to the listener; a view registered here reports its clicks to the listener.
 */
public abstract class HawkNativeAdapter implements AdapterAd {
    protected HkNativeAdListener listener;
    private View registeredView;

    public void setNativeListener(HkNativeAdListener listener) {
        this.listener = listener;
    }

    public boolean isUseable() {
        return true;
    }

    public abstract boolean loadNativeAd(Context context, Map params);

    public abstract Object getHawkNativeAd();

    public abstract HawkAdPlatform.NativePlatForms getPlatForm();

    public void registerViewForInteraction(View view) {
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    public void onDestroy() {
        unregisterView();
        listener = null;
    }

    public String getAdDigits() {
        return getPlatForm().name();
    }
}
