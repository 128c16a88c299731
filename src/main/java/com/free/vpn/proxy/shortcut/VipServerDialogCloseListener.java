package com.free.vpn.proxy.shortcut;

import android.view.View;

class VipServerDialogCloseListener implements View.OnClickListener {
    final MainActivity activity;

    VipServerDialogCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.vipServerDialog.dismiss();
    }
}
