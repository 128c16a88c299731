/*
 * Drives the foreground app monitor under Robolectric. Usage events added to the shadowed
 * UsageStatsManager say which package is in front. The AlarmScheduler's own looper runs each poll
 * tick, and the main looper then carries out what the tick decided, such as starting the VPN,
 * posting notification 101 or showing the app-connect ad. setUp and tearDown clear the scheduler
 * and monitor singletons so each test gets fresh ones. Protection is switched on per package with
 * AppProtectManager and takes effect once PrivacyService starts.
 */
package com.free.vpn.proxy.shortcut.service.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.free.vpn.proxy.shortcut.ProtectorAppListActivity;
import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.service.PrivacyService;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.vpn.VpnManager;
import com.free.vpn.proxy.shortcut.vpn.VpnTestSupport;
import com.zalvilor.android.adsdk.ads.common.FrequencyCache;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobAdapter;
import com.zalvilor.security.adlibary.AdTestSupport;
import com.zalvilor.vpn.protector.TestApps;
import com.zalvilor.vpn.protector.function.AppProtectManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ForegroundAppMonitorTest {
    private Application app;
    private VpnManager vpn;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AdTestSupport.resetAds();
        VpnTestSupport.bindStandInVpn();
        // The private static instance is set to null so getInstance builds a new scheduler for
        // this test.
        Field instance = AlarmScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        vpn = VpnManager.getInstance();
        // Runs main-thread work queued while the VPN was being bound, before the test starts.
        idle(0);
    }

    @After
    public void tearDown() throws Exception {
        // The monitor stops listening and the scheduler is cancelled before the instance is
        // cleared, so the next test's getInstance builds a new monitor.
        ForegroundAppMonitor.getInstance().unregister();
        AlarmScheduler.getInstance().cancel();
        ForegroundAppMonitor.instance = null;
    }

    /** What the list screen's start of PrivacyService does. */
    private void startService() {
        Robolectric.buildService(PrivacyService.class).create().startCommand(0, 1);
    }

    private void toFront(String pkg) {
        // Adds a MOVE_TO_FOREGROUND event for the package, stamped with the current wall time; the
        // next poll reads it as the app in front.
        shadowOf(app.getSystemService(UsageStatsManager.class))
                .addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /** One poll second: the "app_alarm" tick, then the main thread's share (the VPN start). */
    private void tick() throws Exception {
        // Moves the main looper clock on one second so the alarm due for this poll fires. It then
        // idles the scheduler's private HandlerThread looper, where the tick runs, and drains the
        // main looper again so work the tick posted there runs too.
        idle(1000);
        Field thread = AlarmScheduler.class.getDeclaredField("thread");
        thread.setAccessible(true);
        shadowOf(((HandlerThread) thread.get(AlarmScheduler.getInstance())).getLooper()).idle();
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int appStarts() {
        // Counts every appconnect_appstart event logged so far, duplicates included, so a repeated
        // start shows up as 2.
        return Collections.frequency(AdTestSupport.eventNames(), "appconnect_appstart");
    }

    private Notification notification101() {
        // Returns null when no notification with id 101 is posted, which the disconnect check
        // relies on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
    }

    @Test
    public void aProtectedAppInFrontConnectsTheVpnOnlyWhileItIsDown() throws Exception {
        // Only com.example.notes is protected, so com.example.other in front must not connect.
        new AppProtectManager(app).enableApp("com.example.notes");
        startService();

        toFront("com.example.other");
        tick();
        assertFalse(vpn.isVpnConnected());
        assertEquals(0, appStarts());

        toFront("com.example.notes");
        tick();
        assertTrue(vpn.isVpnConnected());
        assertEquals(1, appStarts());
        // While connected, the notification's text offers the disconnect action.
        assertEquals(app.getString(R.string.vpn_notify_click_disconnect),
                notification101().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Leaving and coming back while the VPN is still up must not start it again, so the count
        // stays 1.
        toFront("com.example.other");
        tick();
        toFront("com.example.notes");
        tick();
        assertEquals(1, appStarts());

        // Disconnecting removes notification 101.
        vpn.disconnect();
        idle(0);
        assertNull(notification101());
    }

    @Test
    public void protectingAnAppOnTheListScreenIsHeardWithoutARestart() throws Exception {
        // The package is installed so the list screen has a Notes row; waitFor blocks until the
        // progress bar is gone.
        TestApps.install("com.example.notes", "Notes");
        final ProtectorAppListActivity activity = Robolectric.buildActivity(ProtectorAppListActivity.class).setup().get();
        startService();
        TestApps.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.recycler_view).findViewsWithText(found, "Notes", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent().getParent()).performClick();
        toFront("com.example.notes");
        tick();
        assertTrue(vpn.isVpnConnected());
    }

    @Test
    public void everyNthLaunchOfAPopularAppShowsTheAppConnectInterstitialAndTheToast() throws Exception {
        // Clears the frequency caches so earlier shows or request counts do not hold the
        // interstitial back.
        FrequencyCache.shownUnits.clear();
        FrequencyCache.requestCounts.clear();
        AdTestSupport.startForeground();
        idle(0);
        // Queues an interstitial with the text Big sale on the AdMob adapter class.
        StandInAdapter.fill(AdmobAdapter.class, "Big sale");
        new AppProtectManager(app).enableApp("com.whatsapp");
        // Starting from 1, the two launches below bring the count to 3: the first shows no dialog,
        // and the second shows the interstitial and the connected toast.
        ConfigPrefs.setAdConnectoutShowCount(1);
        startService();

        toFront("com.whatsapp");
        tick();
        assertTrue(vpn.isVpnConnected());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The VPN must be down again and the app must leave and return for the second launch to
        // count.
        vpn.disconnect();
        idle(0);
        toFront("com.example.other");
        tick();
        toFront("com.whatsapp");
        tick();
        assertEquals(3, ConfigPrefs.getAdConnectoutShowCount());
        assertEquals(app.getString(R.string.connected_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(AdTestSupport.eventNames().contains("appconnect_adshow"));
    }

    @Test
    public void aScheduleAfterAZeroDelayTickRunsTheCallback() throws Exception {
        int[] runs = {0};
        // callback is a field the test sets directly; the one-element array lets the lambda count
        // runs.
        AlarmScheduler.getInstance().callback = () -> runs[0]++;
        // The first tick follows a zero-delay schedule and the second a 500 ms schedule that falls
        // inside its one second; across both ticks the callback must run exactly once.
        AlarmScheduler.getInstance().schedule(0);
        tick();
        AlarmScheduler.getInstance().schedule(500);
        tick();
        assertEquals(1, runs[0]);
    }

    @Test
    public void turningTheProtectorOffStopsThePoll() throws Exception {
        new AppProtectManager(app).enableApp("com.example.notes");
        startService();
        // Writes the protector flag straight to config_prefs with commit, so the write has
        // finished before the tick reads it.
        app.getSharedPreferences("config_prefs", Context.MODE_PRIVATE).edit().putBoolean("vpn_protector_enabled", false).commit();
        tick();

        // Turning the flag back on does not restart the poll by itself: with no new PrivacyService
        // start, the protected app in front is not acted on.
        app.getSharedPreferences("config_prefs", Context.MODE_PRIVATE).edit().putBoolean("vpn_protector_enabled", true).commit();
        toFront("com.example.notes");
        tick();
        assertFalse(vpn.isVpnConnected());
    }
}
