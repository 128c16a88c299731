/*
 * Closes the purchase-success screen when its button is clicked.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class BuySuccessClickListener implements View.OnClickListener {
    final BuySuccessActivity activity;

    BuySuccessClickListener(BuySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.close();
    }
}
