package com.free.vpn.proxy.shortcut.adview;

import android.view.View;

/**
 * Forwards clicks to the dialog's negative listener, if one is set
 *
 */

class DialogClickListener implements View.OnClickListener {
    final DialogAdView dialogView;

    DialogClickListener(DialogAdView view) {
        this.dialogView = view;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after construction is used. With none
        // set, the click does nothing.
        if (dialogView.negativeListener != null) {
            dialogView.negativeListener.onNegativeClick();
        }
    }
}
