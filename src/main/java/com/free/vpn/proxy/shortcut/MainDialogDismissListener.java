/*
 * Dialog dismiss callback that shows MainActivity's fullscreen ad as soon as the dialog closes,
 * however it was dismissed.
 */
package com.free.vpn.proxy.shortcut;

import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity mainActivity;

    MainDialogDismissListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onDismiss(DialogInterface dialog) {
        this.mainActivity.showFullscreenAd();
    }
}
