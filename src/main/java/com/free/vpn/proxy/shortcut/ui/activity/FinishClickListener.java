package com.free.vpn.proxy.shortcut.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ConnectInfoActivity owner;

    FinishClickListener(ConnectInfoActivity connectInfoActivity) {
        owner = connectInfoActivity;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
