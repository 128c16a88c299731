/*
 * Closes the FAQ screen when the back control is clicked.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class FaqBackClickListener implements View.OnClickListener {
    final FAQActivity activity;

    FaqBackClickListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.close();
    }
}
