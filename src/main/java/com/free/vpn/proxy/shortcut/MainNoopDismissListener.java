/*
 * Dismiss callback with an empty body, for dialogs whose closing needs no follow-up action.
 */
package com.free.vpn.proxy.shortcut;

import android.content.DialogInterface;

class MainNoopDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity mainActivity;

    MainNoopDismissListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
    }
}
