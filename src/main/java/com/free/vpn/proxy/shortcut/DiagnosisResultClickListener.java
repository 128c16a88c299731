/*
 * Sends the user from the diagnosis result screen back to the main screen when clicked.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class DiagnosisResultClickListener implements View.OnClickListener {
    final DiagnosisResultActivity activity;

    DiagnosisResultClickListener(DiagnosisResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goMain();
    }
}
