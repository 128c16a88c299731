/*
 * Sends the user from the fake location screen back to the main screen when clicked.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class FakeLocationClickListener implements View.OnClickListener {
    final FakeLocationActivity activity;

    FakeLocationClickListener(FakeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goToMainActivity();
    }
}
