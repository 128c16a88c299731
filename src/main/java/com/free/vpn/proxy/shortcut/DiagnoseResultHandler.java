/*
 * Receives the diagnosis result message, opens the result screen with the data and closes the
 * diagnose screen.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DiagnoseResultHandler extends Handler {
    final ConnectDiagnoseActitvity activity;

    DiagnoseResultHandler(ConnectDiagnoseActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message code 100 carries the result bundle; every other code is ignored.
            case 100:
                Bundle bundle = msg.getData();
                Intent intent = new Intent(this.activity, DiagnosisResultActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole bundle is passed under the "ResultDate" key, so the result screen must
                // read that same key.
                intent.putExtra("ResultDate", bundle);
                this.activity.startActivity(intent);
                // Nulling timeoutTask makes any pending progress runnable fail its identity check
                // and stop before the activity finishes.
                this.activity.timeoutTask = null;
                this.activity.finish();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
