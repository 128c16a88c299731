/*
 * Click listener that dismisses the AlertDialog it was given; AppUtils attaches it to the OK
 * button.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
