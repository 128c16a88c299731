/*
 * Handles taps in the mock location list: it selects a location when no mock is running, or asks
 * to stop the running mock first.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;
import android.widget.AdapterView;

import com.free.vpn.proxy.shortcut.utils.MockLocation;
import com.free.vpn.proxy.shortcut.view.adapter.LocationAdapter;

class FakeLocationItemClickListener implements AdapterView.OnItemClickListener {
    final LocationAdapter adapter;
    final FakeLocationActivity activity;

    FakeLocationItemClickListener(FakeLocationActivity activity, LocationAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While a mock runs, the selection is not changed directly; the tapped position is
        // remembered for the stop dialog.
        if (MockLocation.getInstance().mocking) {
            // Tapping the row that matches mockStatus while mocking does nothing; any other row
            // saves its position and shows the stop dialog.
            if (MockLocation.getInstance().mockStatus != position) {
                this.activity.selectedPosition = position;
                this.activity.showStopMockDialog();
                return;
            }
            return;
        }
        // Without an active mock, the tap simply moves the adapter's selection.
        this.adapter.setSelectedIndex(position);
    }
}
