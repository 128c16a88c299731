/*
 * Gives the SDK's interstitial a Dialog owned by an Activity, with a theme chosen by the caller.
 */
package com.zalvilor.android.adsdk.ads.view;

import android.app.Activity;
import android.app.Dialog;

/**
 * The dialog the SDK's own interstitial is shown in.
 */
public class InterstitialDialog extends Dialog {
    public InterstitialDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }
}
