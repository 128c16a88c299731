/*
 * Click handler for the location button that branches on the MockLocation singleton's mocking
 * flag. While mocking is on, it only shows the stop-mock dialog. Otherwise it saves the adapter's
 * selection, switches the button to its close text and colour, shows a toast and a notification
 * with id 301, and logs a start event.
 */
package com.free.vpn.proxy.shortcut;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.free.vpn.proxy.shortcut.utils.MockLocation;
import com.free.vpn.proxy.shortcut.utils.NotificationHelper;
import com.free.vpn.proxy.shortcut.view.adapter.LocationAdapter;

class FakeLocationToggleListener implements View.OnClickListener {
    final FakeLocationActivity activity;
    final LocationAdapter adapter;

    FakeLocationToggleListener(FakeLocationActivity activity, LocationAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The flag is read on every click, so the same button either asks to stop or starts,
        // depending on the current state.
        if (MockLocation.getInstance().mocking) {
            activity.showStopMockDialog();
        } else {
            adapter.saveSelection();
            activity.openLocationButton.setText(activity.getString(R.string.close_location));
            activity.openLocationButton.setBackgroundColor(Color.parseColor("#EE6D6D"));
            Toast.makeText(activity, activity.getString(R.string.gps_start), Toast.LENGTH_SHORT).show();
            NotificationHelper.showLocationNotification(activity, 301, activity.getString(R.string.fake_gps), activity.getString(R.string.gps_stop));
            activity.eventTracker.logEvent("fakegps_servicestart", null);
        }
    }
}
