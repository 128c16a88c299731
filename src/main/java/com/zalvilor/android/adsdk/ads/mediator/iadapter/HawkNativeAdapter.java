/*
 * Shares click wiring for native adapters. registerViewForInteraction puts one listener on the
 * view and on every clickable descendant that had none, and remembers each view so unregisterView
 * can clear them. onDestroy unregisters the views and drops the listener. Subclasses supply the
 * loading, the ad object and the platform, whose enum name getAdDigits returns.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the platforms' native adapters. A platform's adapter loads its network's ad and reports
 * to the listener; a view registered here, and each clickable view in it without a click listener of its own,
 * reports its clicks to the listener.
 */
public abstract class HawkNativeAdapter implements AdapterAd {
    /**
     * protected, so subclasses report load results through the same listener that clicks use.
     */
    protected HkNativeAdListener listener;
    private final List<View> registeredViews = new ArrayList<>();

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
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setNativeListener or after onDestroy does nothing.
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        };
        // This replaces any click listener the root view already had.
        view.setOnClickListener(click);
        registeredViews.add(view);
        registerClickable(view, click);
    }

    /**
     * A clickable view inside the ad, such as its call-to-action button, keeps the tap: it reports the click too,
     * unless it already has a click listener of its own (a dialog's own button), which it keeps.
     */
    private void registerClickable(View parent, View.OnClickListener click) {
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                View child = ((ViewGroup) parent).getChildAt(i);
                // For example, a layout with a clickable, listener-free Button gets the shared
                // listener on both. A button that already has a listener keeps it and is not
                // remembered, so unregisterView leaves it alone.
                if (child.isClickable() && !child.hasOnClickListeners()) {
                    child.setOnClickListener(click);
                    registeredViews.add(child);
                }
                // The walk goes on even below a skipped child, so clickable views nested inside it
                // are still wired.
                registerClickable(child, click);
            }
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        // Clearing the list lets the same adapter register new views afterwards.
        registeredViews.clear();
    }

    public void onDestroy() {
        unregisterView();
        listener = null;
    }

    public String getAdDigits() {
        // The enum constant's name, so a constant FOO gives "FOO".
        return getPlatForm().name();
    }
}
