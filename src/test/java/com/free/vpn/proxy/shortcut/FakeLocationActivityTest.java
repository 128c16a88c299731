/*
 * Tests the fake location screen with a shadow LocationManager that keeps the last location
 * pushed, the last provider removed and the provider currently added. freshMockLocation clears
 * those statics and the MockLocation singleton before every test, because statics outlive a single
 * test. The tests cover picking a place and starting the mock, stopping it from the ongoing
 * notification, and the permission paths that end in the app's settings screen.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ListView;

import com.free.vpn.proxy.shortcut.utils.MockLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeLocationActivityTest.RecordingLocationManager.class)
public class FakeLocationActivityTest {
    /**
     * Robolectric's location service keeps no test providers: record what the app gives them, and
     * refuse a second add of one, as Android 9 and older do.
     */
    @Implements(LocationManager.class)
    public static class RecordingLocationManager extends ShadowLocationManager {
        /**
         * Static because Robolectric creates the shadow itself and the test cannot reach that
         * instance. Volatile because the test thread polls pushed while the location may be set on
         * another thread.
         */
        static volatile Location pushed;
        static volatile String removed;
        static volatile String added;

        @Implementation
        protected void addTestProvider(String provider, boolean requiresNetwork, boolean requiresSatellite,
                boolean requiresCell, boolean hasMonetaryCost, boolean supportsAltitude, boolean supportsSpeed,
                boolean supportsBearing, int powerRequirement, int accuracy) {
            // added is cleared only by removeTestProvider, so add, remove, add succeeds while add,
            // add throws.
            if (provider.equals(added)) {
                throw new IllegalArgumentException("Provider \"" + provider + "\" already exists");
            }
            added = provider;
        }

        @Implementation
        protected void setTestProviderLocation(String provider, Location location) {
            // Keeps only the latest location; the test reads it once after polling.
            pushed = location;
        }

        @Implementation
        protected void removeTestProvider(String provider) {
            removed = provider;
            added = null;
        }
    }

    private Application app;

    @Before
    public void freshMockLocation() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RecordingLocationManager.pushed = null;
        RecordingLocationManager.removed = null;
        RecordingLocationManager.added = null;
        // Clears MockLocation's private static "instance" field through reflection, so no test
        // begins with a singleton an earlier test left behind.
        Field instance = MockLocation.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void mocksThePickedPlaceUntilStoppedFromTheNotification() throws Exception {
        // Grants coarse location up front, so setup does not stop at the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<FakeLocationActivity> controller = Robolectric.buildActivity(FakeLocationActivity.class).setup();
        FakeLocationActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.country_list);
        // The list offers 23 places; position 1 is picked, and the pushed coordinates are checked
        // against it.
        assertEquals(23, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Button button = (Button) activity.findViewById(R.id.open_location_bt);
        button.performClick();

        assertTrue(MockLocation.getInstance().mocking);
        // The same button toggles the mock, so its label flips between close_location and
        // open_location.
        assertEquals(activity.getString(R.string.close_location), button.getText().toString());
        assertEquals(1, shadowOf(notifications()).size());
        // Polls up to 100 times at 10 ms, about one second, for the first pushed location.
        for (int i = 0; i < 100 && RecordingLocationManager.pushed == null; i++) {
            Thread.sleep(10);
        }
        Location pushed = RecordingLocationManager.pushed;
        // Position 1 gives latitude 51.502189 and longitude -0.140168, each checked to within 1e-6
        // degrees.
        assertEquals(51.502189, pushed.getLatitude(), 1e-6);
        assertEquals(-0.140168, pushed.getLongitude(), 1e-6);
        // Takes the screen through pause and resume before the notification tap.
        controller.pause().resume();

        // A tap on notification 301 reaches the open screen as a new intent and asks to stop.
        controller.newIntent(shadowOf(shadowOf(notifications()).getNotification(301).contentIntent).getSavedIntent());
        // Stopping asks first in a dialog. Its positive button ends mocking, cancels notification
        // 301, removes the GPS test provider and resets the button label.
        Dialog stop = ShadowDialog.getLatestDialog();
        assertTrue(stop.isShowing());
        stop.findViewById(R.id.snap_alert_positive_button).performClick();
        assertFalse(MockLocation.getInstance().mocking);
        assertNull(shadowOf(notifications()).getNotification(301));
        assertEquals(LocationManager.GPS_PROVIDER, RecordingLocationManager.removed);
        assertEquals(activity.getString(R.string.open_location), button.getText().toString());
    }

    @Test
    public void asksForLocationAndAfterARefusalLeadsToTheAppSettings() {
        ActivityController<FakeLocationActivity> controller = Robolectric.buildActivity(FakeLocationActivity.class).setup();
        FakeLocationActivity activity = controller.get();
        // Without a grant, setup requests ACCESS_COARSE_LOCATION as the first requested
        // permission.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Back on the screen without a grant, the dialog shows. Its positive button opens the app
        // details settings and dismisses the dialog.
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.snap_alert_positive_button).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRefusalWithARationaleDueShowsTheDialogInsteadOfAskingAgain() {
        ActivityController<FakeLocationActivity> controller = Robolectric.buildActivity(FakeLocationActivity.class).setup();
        Object request = shadowOf(controller.get()).getLastRequestedPermission();
        // Once the system reports that a rationale is due, resuming shows the dialog and sends no
        // new request. assertSame proves the last request is still the one made during setup.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        controller.pause().resume();
        assertSame(request, shadowOf(controller.get()).getLastRequestedPermission());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
