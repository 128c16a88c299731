/*
 * Sends the user from the diagnose screen back to the main screen when clicked.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class DiagnoseStartClickListener implements View.OnClickListener {
    final ConnectDiagnoseActitvity activity;

    DiagnoseStartClickListener(ConnectDiagnoseActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goMain();
    }
}
