/*
 * Click handler that ends location mocking and puts the activity back into its not-mocking state:
 * open-location button text and colour, stop-mock dialog closed, notification 301 cancelled. It
 * then passes any pending list position to the LocationAdapter and resets it to -1, so the
 * position is applied once.
 */
package com.free.vpn.proxy.shortcut;

import android.graphics.Color;
import android.view.View;

import com.free.vpn.proxy.shortcut.utils.MockLocation;
import com.free.vpn.proxy.shortcut.utils.NotificationHelper;
import com.free.vpn.proxy.shortcut.view.adapter.LocationAdapter;

class FakeLocationStopListener implements View.OnClickListener {
    final FakeLocationActivity activity;

    FakeLocationStopListener(FakeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MockLocation.getInstance().stopMocking();
        activity.openLocationButton.setText(activity.getString(R.string.open_location));
        activity.openLocationButton.setBackgroundColor(Color.parseColor("#739AEC"));
        activity.dismissStopMockDialog();
        // Same notification id that FakeLocationToggleListener shows when mocking starts.
        NotificationHelper.cancelNotification(activity, 301);
        // Both checks come before the cast: with no adapter there is nothing to select, and -1
        // means no position is waiting to be applied.
        if (activity.countryList.getAdapter() == null || activity.selectedPosition == -1) {
            return;
        }
        ((LocationAdapter) activity.countryList.getAdapter()).setSelectedIndex(activity.selectedPosition);
        activity.selectedPosition = -1;
    }
}
