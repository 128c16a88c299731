/*
 * Native-ad listener for the disconnect dialog that reacts only to clicks; the load and failure
 * callbacks are left empty.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

/**
 * Logs clicks on the ad shown in the disconnect dialog
 *
 */
class DialogAdListener implements HkNativeAdListener {

    final DialogAdView dialogView;

    DialogAdListener(DialogAdView dialog) {
        this.dialogView = dialog;
    }

    @Override
    public void onNativeAdLoaded(Object o) {

    }

    @Override
    public void onNativeAdFailed(int i) {

    }

    @Override
    public void onAdClick() {
        // Each click logs disconnect_adclick with no parameters, reaching the tracker through the
        // held dialog view's context.
        FirebaseTracker.getInstance(dialogView.getContext()).logEvent("disconnect_adclick", null);
    }
}
