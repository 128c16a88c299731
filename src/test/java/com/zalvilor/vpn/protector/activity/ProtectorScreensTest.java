/*
 * Drives the app protector's screens: LaunchActivity's routing, RecommendGuideActivity's ticked
 * list, accept button and exit dialog, PermissionRequestActivity's overlay over usage settings,
 * and a load that is redone after leaving. State passes through the "app_protector" preferences
 * and the usage access set with TestApps. Each test reads the next activity started from the
 * activity's shadow. Throttled buttons need 850 ms of real time before a click, and app lists load
 * off the main thread, so those tests wait with TestApps.waitFor.
 */
package com.zalvilor.vpn.protector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.ProtectorAppListActivity;
import com.zalvilor.vpn.protector.R;
import com.zalvilor.vpn.protector.TestApps;
import com.zalvilor.vpn.protector.function.AppProtectManager;
import com.zalvilor.vpn.protector.view.ExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ProtectorScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same file the screens use; its app_first_start flag decides the launch route.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("app_protector", Context.MODE_PRIVATE);

    private static String next(Activity activity) {
        // Pops the next intent started; if none was started, getComponent throws a
        // NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    private static void pass(Duration time) {
        // Runs main-looper tasks that fall due within this span of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** ClickThrottle drops a click within 800 ms (wall clock, process-wide) of the last one. */
    private static void throttledClick(View view) throws InterruptedException {
        // Real sleep is needed, because simulated time does not move the throttle's clock; 850 ms
        // leaves a 50 ms margin.
        Thread.sleep(850);
        view.performClick();
    }

    @Test
    public void launchRoutesFirstStartThenByUsageAccess() {
        // With no app_first_start stored, launch goes to the guide and the activity finishes
        // itself.
        Activity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(RecommendGuideActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());

        // commit writes synchronously, before the next launch reads the flag.
        prefs.edit().putBoolean("app_first_start", false).commit();
        TestApps.setUsageAccess(true);
        // Once the first start is recorded, usage access decides the route: granted opens the list
        // and denied opens the permission screen.
        assertEquals(ProtectorAppListActivity.class.getName(), next(Robolectric.buildActivity(LaunchActivity.class).setup().get()));
        TestApps.setUsageAccess(false);
        assertEquals(PermissionRequestActivity.class.getName(), next(Robolectric.buildActivity(LaunchActivity.class).setup().get()));
    }

    private RecommendGuideActivity openGuide() throws InterruptedException {
        // Three launcher apps; the guide ticks Chat and Browser as recommended and leaves Notes
        // unticked.
        TestApps.install("com.whatsapp", "Chat");
        TestApps.install("com.android.chrome", "Browser");
        TestApps.install("com.example.notes", "Notes");
        final RecommendGuideActivity activity = Robolectric.buildActivity(RecommendGuideActivity.class).setup().get();
        // The list loads off the main thread, and loadingView turning GONE marks it done.
        TestApps.waitFor(() -> activity.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return activity;
    }

    private static View row(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.recommend_app_list).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // The label sits two levels below the row, so its grandparent is the clickable row view.
        return (View) found.get(0).getParent().getParent();
    }

    @Test
    public void recommendedAppsArriveTickedAndAcceptProtectsThem() throws InterruptedException {
        RecommendGuideActivity activity = openGuide();
        Button accept = activity.findViewById(R.id.accept_btn);
        // The button counts ticked apps, two at the start.
        assertEquals("Protect (2)", accept.getText().toString());
        assertEquals("Keeps your chats private", ((TextView) row(activity, "Chat").findViewById(R.id.app_desc)).getText().toString());
        // Recommended rows show a description, while Notes's description view is hidden.
        assertEquals(View.GONE, row(activity, "Notes").findViewById(R.id.app_desc).getVisibility());

        // A row click toggles its tick, taking the count from 2 to 3 and back to 2.
        row(activity, "Notes").performClick();
        assertEquals("Protect (3)", accept.getText().toString());
        row(activity, "Notes").performClick();
        assertEquals("Protect (2)", accept.getText().toString());

        // With access granted, accept is expected to open the list and not the permission screen.
        TestApps.setUsageAccess(true);
        pass(Duration.ofSeconds(1));
        throttledClick(accept);
        // Only ticked apps are saved; the check compares sets, so order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("com.whatsapp", "com.android.chrome")),
                new HashSet<>(new AppProtectManager(app).getProtectedApps()));
        assertEquals(ProtectorAppListActivity.class.getName(), next(activity));
        // Accepting marks the first start as done, unlike leaving.
        assertFalse(prefs.getBoolean("app_first_start", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndLeaveKeepsTheGuideForNextTime() throws InterruptedException {
        RecommendGuideActivity activity = openGuide();
        // Back opens an ExitDialog instead of finishing.
        activity.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // later_btn only closes the dialog, and the guide stays open.
        dialog.findViewById(R.id.later_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The title bar's back button opens the same dialog, whose cancel_btn reads "Leave".
        activity.findViewById(R.id.title_back).performClick();
        dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave", ((TextView) dialog.findViewById(R.id.cancel_btn)).getText().toString());
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertTrue(activity.isFinishing());
        // The flag is still true or absent, so the guide shows again on the next launch.
        assertTrue(prefs.getBoolean("app_first_start", true));
    }

    @Test
    public void backWhileTheDialogShowsLeaves() throws InterruptedException {
        RecommendGuideActivity activity = openGuide();
        activity.onBackPressed();
        // Back pressed on the dialog itself leaves the guide, the same as Leave.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private boolean overlayShown() {
        // Searches every view added through the WindowManager for the usage_access_required text;
        // a match means the overlay is up.
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ArrayList<View> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            view.findViewsWithText(found, app.getString(com.free.vpn.proxy.shortcut.R.string.usage_access_required), View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    @Test
    public void permissionButtonOpensUsageSettingsWithOverlayAndGrantOpensTheList() throws InterruptedException {
        TestApps.setUsageAccess(false);
        ActivityController<PermissionRequestActivity> controller = Robolectric.buildActivity(PermissionRequestActivity.class).setup();
        PermissionRequestActivity activity = controller.get();
        assertEquals("Usage access required", ((TextView) activity.findViewById(R.id.title_part).findViewById(R.id.title)).getText().toString());

        assertFalse(overlayShown());
        throttledClick(activity.findViewById(R.id.permission_request_btn));
        // The button opens the system usage access settings and puts the overlay over them.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.settings.Settings$UsageAccessSettingsActivity", settings.getComponent().getClassName());
        assertTrue(overlayShown());

        TestApps.setUsageAccess(true);
        // Coming back from settings with access granted removes the overlay and moves on to the
        // list.
        controller.pause().stop().restart().start();
        assertFalse(overlayShown());
        assertEquals(ProtectorAppListActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeKeyOverSettingsRemovesTheOverlay() throws InterruptedException {
        TestApps.setUsageAccess(false);
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        throttledClick(activity.findViewById(R.id.permission_request_btn));
        // A reason of globalactions keeps the overlay, while homekey below removes it.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
        // Broadcasts are delivered through the main looper, so it must idle before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlayShown());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlayShown());
    }

    @Test
    public void loadCancelledByLeavingIsRedoneOnReturn() throws InterruptedException {
        TestApps.install("com.whatsapp", "Chat");
        ActivityController<RecommendGuideActivity> controller = Robolectric.buildActivity(RecommendGuideActivity.class).setup();
        // Leaving right after setup interrupts the load started on create.
        controller.pause().stop();
        // 200 ms of real time, then idle, lets the interrupted load finish and run anything it
        // posted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        final RecommendGuideActivity activity = controller.restart().start().resume().get();
        // Returning runs the load again, and the one installed app gives "Protect (1)".
        TestApps.waitFor(() -> activity.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals("Protect (1)", ((Button) activity.findViewById(R.id.accept_btn)).getText().toString());
    }
}
