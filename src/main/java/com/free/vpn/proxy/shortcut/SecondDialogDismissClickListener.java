/*
 * Closes the VIP server dialog when clicked; vipServerDialog must be set at that point.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class SecondDialogDismissClickListener implements View.OnClickListener {
    final MainActivity activity;

    SecondDialogDismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.vipServerDialog.dismiss();
    }
}
