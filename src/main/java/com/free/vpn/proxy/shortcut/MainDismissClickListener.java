/*
 * Click handler that only dismisses MainActivity's buy-VIP dialog, which must be non-null when the
 * click arrives.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class MainDismissClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    MainDismissClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View v) {
        this.mainActivity.buyVipDialog.dismiss();
    }
}
