/*
 * Closes the disconnect dialog when clicked; disconnectDialog must not be null at that moment.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final MainActivity activity;

    DialogDismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.disconnectDialog.dismiss();
    }
}
