/*
 * Drives the main screen after AdTestSupport.resetAds and VpnTestSupport.bindStandInVpn have
 * prepared ads and the VPN. It taps the connect button with real touch events and advances the
 * main looper clock with idle. The tests cover connecting and disconnecting, the failure path to
 * the diagnosis, the free-traffic limit, ads on the home screen and in the disconnect dialog, the
 * drawer, and the rate dialog. Notification 101 shows connection state, and event names read
 * through AdTestSupport.eventNames serve as evidence throughout. restartWithFills rebuilds the
 * activity when a test needs queued ads.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.anchorfree.hydrasdk.api.VpnBackend;
import com.anchorfree.hydrasdk.vpnservice.StartVPNServiceShadowActivity;
import com.free.vpn.proxy.shortcut.model.ServerInfo;
import com.free.vpn.proxy.shortcut.ui.activity.AdFullScreenActivity;
import com.free.vpn.proxy.shortcut.ui.activity.ConnectInfoActivity;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.view.RateStarDialog;
import com.free.vpn.proxy.shortcut.vpn.VpnManager;
import com.free.vpn.proxy.shortcut.vpn.VpnTestSupport;
import com.zalvilor.vpn.protector.activity.LaunchActivity;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.hawk.MobpalmNativeAdapter;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.commonlibrary.util.PreferenceCache;
import com.zalvilor.security.adlibary.AdTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both calls come before the activity is built, so it starts against the prepared ad and
        // VPN state.
        AdTestSupport.resetAds();
        VpnTestSupport.bindStandInVpn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // idle(0) runs everything already due on the main looper without moving the clock.
        idle(0);
    }

    @Test
    public void theMainButtonConnectsThroughConnectingToConnected() {
        final List<String> connectingNotice = new ArrayList<>();
        // The listener runs during the state change, so it sees the moment of STATE_CONNECTING:
        // the button disabled and notification 101 already showing the connecting text.
        VpnManager.getInstance().addStateListener(new VpnManager.StateListener() {
            @Override
            public void onStateChanged(int code) {
                if (code == VpnManager.STATE_CONNECTING) {
                    assertFalse(activity.vpnBtnView.isEnabled());
                    connectingNotice.add(notificationText(101));
                }
            }
        });
        tap(activity.findViewById(R.id.main_magic_image));
        idle(0);

        // Exactly one captured text means STATE_CONNECTING was reported once, and with the
        // connecting notice in place.
        assertEquals(List.of(app.getString(R.string.vpn_conecting)), connectingNotice);
        assertTrue(VpnManager.getInstance().isVpnConnected());
        assertTrue(activity.connected);
        assertTrue(activity.vpnBtnView.isEnabled());
        assertEquals(R.drawable.ic_vpn_button_close_actived, activity.vpnBtnImageRes);
        assertEquals(app.getString(R.string.state_connected), notificationText(101));
        assertTrue(AdTestSupport.eventNames().containsAll(List.of("new_connect_click", "new_connect_success")));
    }

    @Test
    public void disconnectAsksFirstThenStopsTheVpnAndReportsTheSession() {
        // Zeroing the traffic counters before connecting makes the session totals equal the values
        // set afterwards: 3000 bytes up and 300 * 1024 = 307,200 bytes down.
        ShadowTrafficStats.setTotalTxBytes(0);
        ShadowTrafficStats.setTotalRxBytes(0);
        connect();
        ShadowTrafficStats.setTotalTxBytes(3000);
        ShadowTrafficStats.setTotalRxBytes(300 * 1024);
        // Moves the clock 65 seconds, so the report's duration reads 00:01 and some seconds.
        idle(65000);

        // The first tap only opens a confirmation. Cancel dismisses it, keeps the VPN up and
        // starts no screen.
        tap(activity.findViewById(R.id.main_magic_image));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.disconnect_cancel).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(VpnManager.getInstance().isVpnConnected());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(activity.findViewById(R.id.main_magic_image));
        // Confirming stops the VPN, resets the button image, cancels notification 101 and starts
        // ConnectInfoActivity with the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.disconnect_ok).performClick();
        idle(0);
        assertFalse(VpnManager.getInstance().isVpnConnected());
        assertFalse(activity.connected);
        assertEquals(R.drawable.ic_vpn_button_close, activity.vpnBtnImageRes);
        assertNull(notification(101));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectInfoActivity.class.getName(), report.getComponent().getClassName());

        ActivityController<ConnectInfoActivity> infoScreen = Robolectric.buildActivity(ConnectInfoActivity.class, report).setup();
        Activity info = infoScreen.get();
        assertEquals("United States", text(info, R.id.tv_region_name));
        assertTrue(text(info, R.id.tv_duration).startsWith("00:01:"));
        assertEquals("301", text(info, R.id.tv_downloaded));
        assertEquals("3", text(info, R.id.tv_uploaded));
        assertEquals(app.getString(R.string.connect_info_kb), text(info, R.id.tv_uploaded_unit));

        // recreate rebuilds the report as a rotation would; it must not finish and must keep its
        // figures.
        info = infoScreen.recreate().get(); // a rotation
        assertFalse(info.isFinishing());
        assertEquals("301", text(info, R.id.tv_downloaded));
    }

    @Test
    public void aFailedConnectShowsTheDiagnosisDialogWhoseButtonOpensTheDiagnosis() {
        // A non-null prepare result means the system asks for VPN consent, so the connect goes
        // through the consent activity.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.CONSENT"));
        tap(activity.findViewById(R.id.main_magic_image));
        idle(0);
        // Plays the consent flow by hand: build StartVPNServiceShadowActivity from the started
        // intent, then deliver RESULT_CANCELED to the consent request it made.
        Activity consent = Robolectric.buildActivity(StartVPNServiceShadowActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle(0);

        // A refused consent counts as a failed connect. The button is re-enabled with the idle
        // image, there is no notification, the failure events are logged and the diagnosis dialog
        // is shown.
        assertFalse(activity.connecting);
        assertTrue(activity.vpnBtnView.isEnabled());
        assertEquals(R.drawable.ic_vpn_button_close, activity.vpnBtnImageRes);
        assertNull(notification(101));
        assertTrue(AdTestSupport.eventNames().containsAll(List.of("connecting_failed", "new_connect_fail")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.diagnosis_dialog), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());

        dialog.findViewById(R.id.positive_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ConnectDiagnoseActitvity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFilledHomeAdSitsBelowTheRegionAndLeavesTheButtonToConnect() {
        // One queued fill gives the home ad slot its ad.
        restartWithFills(1);
        View ad = activity.findViewById(R.id.server_nca_ad_title);
        assertTrue(AdTestSupport.eventNames().contains("main_adshow"));
        assertTrue(ad.isShown());
        int[] region = new int[2];
        int[] adAt = new int[2];
        activity.findViewById(R.id.main_conn_group).getLocationInWindow(region);
        activity.findViewById(R.id.main_ad_container).getLocationInWindow(adAt);
        // In window coordinates, the ad's top must be at or below the bottom of the region group.
        assertTrue(adAt[1] >= region[1] + activity.findViewById(R.id.main_conn_group).getHeight());

        connect();
        // connect taps the button's centre through the window, so the missing main_adclick event
        // shows the ad was not lying over the button.
        assertFalse(AdTestSupport.eventNames().contains("main_adclick"));
    }

    @Test
    public void theDisconnectAdCardCountsItsCallToActionAsAClickAndItsDisconnectDisconnects() {
        // Eight fills are queued, so ads remain for both the home slot and the disconnect dialog.
        restartWithFills(8);
        connect();
        tap(activity.findViewById(R.id.main_magic_image));
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AdTestSupport.eventNames().contains("disconnect_adshow"));

        // The ad card's call-to-action counts as an ad click and leaves the VPN connected. Its
        // negative button disconnects and leads to the session report.
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(AdTestSupport.eventNames().contains("disconnect_adclick"));
        assertTrue(VpnManager.getInstance().isVpnConnected());
        dialog.findViewById(R.id.negative).performClick();
        idle(0);
        assertFalse(VpnManager.getInstance().isVpnConnected());
        assertEquals(ConnectInfoActivity.class.getName(), screenOf(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void pastItsFreeTrafficAFreeAccountIsOfferedVipWhileAVipAccountConnects() {
        ShadowTrafficStats.setTotalTxBytes(0);
        ShadowTrafficStats.setTotalRxBytes(0);
        tap(activity.findViewById(R.id.main_magic_image));
        idle(0);
        // 600 << 20 = 629,145,600 bytes are received before this session ends, which puts a free
        // account past its limit for the next connect.
        ShadowTrafficStats.setTotalRxBytes(600 << 20);
        VpnManager.getInstance().disconnect();
        idle(0);

        tap(activity.findViewById(R.id.main_magic_image));
        idle(0);
        assertFalse(VpnManager.getInstance().isVpnConnected());
        assertFalse(activity.connecting);
        // The limit stops the connect with the "new_connect_LimitError" event and a hint dialog,
        // whose positive button starts PlayActivity.
        assertTrue(AdTestSupport.eventNames().contains("new_connect_LimitError"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.free_traffic_deplete_hint), ((TextView) dialog.findViewById(R.id.custom_alert_summary)).getText().toString());
        dialog.findViewById(R.id.custom_alert_positive_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(PlayActivity.class.getName(), screenOf(shadowOf(app).getNextStartedActivity()));

        // The same traffic no longer blocks a VIP account, and the connect goes through.
        VpnBackend.setVip(app, true);
        tap(activity.findViewById(R.id.main_magic_image));
        idle(0);
        assertTrue(VpnManager.getInstance().isVpnConnected());
    }

    @Test
    public void theRegionOpensTheServerList() {
        activity.findViewById(R.id.main_conn_group).performClick();
        assertEquals(ServerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDrawerOpensWithTheVipAndProtectorEntriesOnlyWhenTheirFlagsSay() {
        // With the protector flag off and no VIP, the drawer has 11 entries and no VIP entry.
        app.getSharedPreferences("config_prefs", Context.MODE_PRIVATE).edit().putBoolean("vpn_protector_enabled", false).commit();
        View toggle = navigationButton(activity.findViewById(R.id.main_toolbar));
        toggle.performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(11, menu().getCount());
        // Entries are matched by a ServerInfo built from the icon and null, so these lookups
        // depend on ServerInfo equality matching on the icon alone.
        assertFalse(activity.menuItems.contains(new ServerInfo(R.drawable.ic_vip_service, null)));

        toggle.performClick();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        VpnBackend.setVip(app, true);
        app.getSharedPreferences("config_prefs", Context.MODE_PRIVATE).edit().putBoolean("vpn_protector_enabled", true).commit();
        toggle.performClick();

        // With VIP and protector both on there are 13 rows: protector at 0, VIP at 11 and FAQ last
        // at 12.
        assertEquals(13, menu().getCount());
        assertEquals(app.getString(R.string.sidebar_protector), rowText(0));
        assertEquals(app.getString(R.string.snap_menu_Vip), rowText(11));
        assertEquals(app.getString(R.string.nav_faq), rowText(12));
        // A HashSet lookup also needs ServerInfo's hashCode to agree with its equals on the icon.
        assertTrue(new HashSet<>(activity.menuItems).contains(new ServerInfo(R.drawable.ic_vip_service, null)));
        assertTrue(AdTestSupport.eventNames().containsAll(List.of("navigation_open", "navigation_close")));
    }

    @Test
    public void drawerEntriesStartTheirScreens() {
        VpnBackend.setVip(app, true);
        navigationButton(activity.findViewById(R.id.main_toolbar)).performClick();

        assertEquals(ServerActivity.class.getName(), screenOf(pick(R.drawable.ic_vpn_server)));
        // Picking an entry also closes the drawer.
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        // The first GPS pick starts the guide with type 0, and the second starts the fake location
        // screen directly.
        Intent guide = pick(R.drawable.gps);
        assertEquals(GuideActivity.class.getName(), screenOf(guide));
        assertEquals(0, guide.getIntExtra("type", -1));
        assertEquals(FakeLocationActivity.class.getName(), screenOf(pick(R.drawable.gps)));
        assertEquals(SettingsActivity.class.getName(), screenOf(pick(R.drawable.ic_setting)));
        assertEquals("settings_click", lastEvent());
        assertEquals(Intent.ACTION_CHOOSER, pick(R.drawable.ic_share).getAction());
        assertEquals("share_click", lastEvent());
        assertEquals("com.android.vending", pick(R.drawable.ic_rate).getPackage());
        assertEquals(FeedBackActivity.class.getName(), screenOf(pick(R.drawable.ic_feedback)));
        assertEquals(InnerBrowserActivity.class.getName(), screenOf(pick(R.drawable.ic_privacy)));
        assertEquals(AboutActivity.class.getName(), screenOf(pick(R.drawable.ic_about)));
        assertEquals(FAQActivity.class.getName(), screenOf(pick(R.drawable.ic_faq)));
        assertEquals(LaunchActivity.class.getName(), screenOf(pick(R.drawable.ic_protector)));
        // With no Facebook app installed, that entry starts nothing and shows a toast. For a VIP
        // account the VIP entry shows a success dialog instead of a screen.
        assertNull(pick(R.drawable.ic_facebook));
        assertEquals(app.getString(R.string.no_installed_facebook), ShadowToast.getTextOfLatestToast());
        assertNull(pick(R.drawable.ic_vip_service));
        assertEquals(app.getString(R.string.pay_results_success_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_title)).getText().toString());
    }

    @Test
    public void theRateDialogFollowsTheConnectWhileUnusedAndFiveStarsOpenTheStore() {
        // The rate dialog appears after the first connect while it is still unused.
        connect();
        RateStarDialog rate = (RateStarDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Waits 1.5 s before rating. Five stars reveal the buttons, and OK opens this package's
        // store page in the Play Store app and closes the dialog.
        idle(1500);
        rate.findViewById(R.id.iv_score5).performClick();
        assertEquals(View.VISIBLE, rate.findViewById(R.id.ll_btn).getVisibility());
        rate.findViewById(R.id.tv_btn_ok).performClick();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertFalse(rate.isShowing());
        // After the store opens, the rate flag is stored, and a later connect brings up no new
        // dialog, so the latest dialog is still this one.
        assertTrue(ConfigPrefs.isRateStarSpeedupUsed());

        VpnManager.getInstance().disconnect();
        idle(0);
        connect();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingTheRateDialogOpensABufferedConnectAd() {
        // Cancelling the rate dialog starts the full-screen ad and leaves a connect ad cached
        // under "adConnectContainer".
        restartWithFills(8);
        connect();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_cancel).performClick();
        idle(0);

        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(AdFullScreenActivity.class.getName(), screenOf(ad));
        assertNotNull(PreferenceCache.getObject("adConnectContainer", null));
    }

    /** Starts the main screen afresh with this many ads queued on the in-house network. */
    private void restartWithFills(int fills) {
        // Destroys the current activity before the reset and fills, so the activity built
        // afterwards is the one that meets the queued ads.
        controller.pause().stop().destroy();
        AdTestSupport.resetAds();
        for (int i = 0; i < fills; i++) {
            // Each call queues one native ad for the adapter class given; the text fields fill the
            // ad card.
            StandInNativeAdapter.fill(MobpalmNativeAdapter.class, new HawkNativeAd("Fast VPN", "Servers everywhere", "Get it", null, null));
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
    }

    /** Connects from the main button and lets the connected animation end. */
    private void connect() {
        // idle(0) runs the connect; idle(1100) then moves the clock 1.1 s, so the connected
        // animation ends and connected is set.
        tap(activity.findViewById(R.id.main_magic_image));
        idle(0);
        idle(1100);
        assertTrue(activity.connected);
    }

    /** Taps the drawer entry with this icon; returns the screen it started, if any. */
    private Intent pick(int icon) {
        int position = activity.menuItems.indexOf(new ServerInfo(icon, null));
        menu().performItemClick(null, position, position);
        // Returns null when the entry started nothing, as the Facebook and VIP picks do.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String lastEvent() {
        List<String> events = AdTestSupport.eventNames();
        return events.get(events.size() - 1);
    }

    private ListView menu() {
        return activity.findViewById(R.id.main_nav_list);
    }

    private String rowText(int position) {
        View row = menu().getAdapter().getView(position, null, menu());
        return ((TextView) row.findViewById(R.id.snap_navigation_menu_item_text)).getText().toString();
    }

    /** Taps the window at the view's centre, so whatever lies on top of it there takes the tap. */
    private static void tap(View view) {
        // Dispatches at the root, so whichever view lies on top at the point gets the tap. For
        // example, a 200x200 view at window (140, 300) is tapped at (240, 400). Down and up share
        // a down time, with the up 50 ms later at the same point.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View navigationButton(ViewGroup toolbar) {
        // Returns the first ImageButton child, the toolbar's navigation icon, or fails the test if
        // there is none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private String notificationText(int id) {
        Notification n = notification(id);
        // Fails the test when the notification is absent, before EXTRA_TEXT is read.
        assertNotNull(n);
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward by millis and runs every task due up to
        // then; 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
