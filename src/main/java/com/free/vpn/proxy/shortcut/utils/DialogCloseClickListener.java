/*
 * Click listener that dismisses the AlertDialog it was given; AppUtils attaches it to the hidden
 * positive button.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogCloseClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
