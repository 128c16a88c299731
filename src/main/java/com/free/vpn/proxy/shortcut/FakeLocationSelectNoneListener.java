/*
 * Click handler that resets the activity's selected list position to -1, which
 * FakeLocationStopListener treats as nothing pending, then closes the stop-mock dialog and goes to
 * the main activity.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class FakeLocationSelectNoneListener implements View.OnClickListener {
    final FakeLocationActivity activity;

    FakeLocationSelectNoneListener(FakeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedPosition = -1;
        activity.dismissStopMockDialog();
        activity.goToMainActivity();
    }
}
