package com.free.vpn.proxy.shortcut;

import android.view.View;

class DiagnoseBackClickListener implements View.OnClickListener {
    final ConnectDiagnoseActitvity activity;

    DiagnoseBackClickListener(ConnectDiagnoseActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goMain();
    }
}
