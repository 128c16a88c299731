/*
 * Tests ServerActivity's server list against a VPN service bound through VpnTestSupport, with ad
 * events reset and recorded by AdTestSupport. start() builds the activity and drains the main
 * looper so the list is loaded. list() lays the ListView out 4000 px tall so every row is a child
 * and tap() can use adapter positions directly. Position 0 is an ad header, 1 is the
 * fastest-server row and 2 to 9 are the countries. drag() sends a synthetic pull-down so the swipe
 * refresh can be tested.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.anchorfree.hydrasdk.vpnservice.IRemoteVpn;
import com.free.vpn.proxy.shortcut.view.SimpleSwipeRefreshLayout;
import com.free.vpn.proxy.shortcut.vpn.VpnManager;
import com.free.vpn.proxy.shortcut.vpn.VpnTestSupport;
import com.zalvilor.security.adlibary.AdTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerActivityTest {
    /**
     * Used to read which server the service actually connected to.
     */
    private IRemoteVpn service;

    @Before
    public void setUp() throws Exception {
        service = IRemoteVpn.Stub.asInterface(VpnTestSupport.bindStandInVpn());
        // Clears recorded ad events so lastEvent and eventNames see only this test's events.
        AdTestSupport.resetAds();
    }

    private static ServerActivity start() {
        ServerActivity activity = Robolectric.buildActivity(ServerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView list(ServerActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.server_list);
        // At 4000 px tall all ten rows are created. With a shorter list, later positions would not
        // be children and getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static void tap(ListView list, int position) {
        // Passes the adapter's own item id, as a real tap would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    private static void drag(View view, float fromY, float toY) {
        // All events share one timestamp. Moves step by 20 px after the down; for example, 10 to
        // 400 sends moves at 30, 50 and so on up to 390, then the up at 400.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (float y = fromY + 20; y <= toY; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFastestRowThenEachCountryOfTheBackend() {
        ListView list = list(start());
        assertEquals(10, list.getChildCount()); // the ad header, "fastest", 8 countries
        assertEquals("Fastest server", text(list.getChildAt(1), R.id.item_regionName));
        assertEquals("Auto", text(list.getChildAt(1), R.id.item_rtt));
        List<String> names = new ArrayList<>();
        for (int i = 2; i < 10; i++) {
            names.add(text(list.getChildAt(i), R.id.item_regionName));
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.item_rtt).getVisibility());
        }
        assertEquals(Arrays.asList("United States", "United Kingdom", "Germany", "Netherlands", "France",
                "Canada", "Japan", "Singapore"), names);
    }

    @Test
    public void pullAndMenuRefreshTheListAndRowsWaitMeanwhile() {
        ServerActivity activity = start();
        SimpleSwipeRefreshLayout refresh = (SimpleSwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);
        ListView list = list(activity);
        assertFalse(refresh.isRefreshing());

        // A 390 px pull starts a refresh that stays active until the looper is drained.
        drag(refresh, 10, 400);
        assertTrue(refresh.isRefreshing()); // a forced update waits for the backend's answer
        assertTrue(AdTestSupport.eventNames().contains("reqconf"));
        // Tapping the German row while the list is updating only toasts Updating and does not
        // finish the activity.
        tap(list, 4);
        assertEquals(activity.getString(R.string.server_activity_toast_Updating), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Draining the looper delivers the backend's answer, which ends the refresh.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isRefreshing());

        // The menu refresh follows the same refresh path but logs refresh_click instead of
        // reqconf.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.server_refresh));
        assertTrue(refresh.isRefreshing());
        assertTrue(AdTestSupport.eventNames().contains("refresh_click"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isRefreshing());
        assertEquals(10, list(activity).getChildCount());
    }

    @Test
    public void pickingACountrySavesItReconnectsAndFinishesWhileFastestSavesNone() throws Exception {
        ServerActivity activity = start();
        // Position 4 is Germany. Tapping it saves de, logs it with country_click and finishes the
        // activity. After the looper is drained, the service reports de as its server.
        tap(list(activity), 4);
        assertTrue(activity.isFinishing());
        assertEquals("de", VpnManager.getInstance().getSelectedServer().getName());
        assertEquals("de", AdTestSupport.lastEvent("country_click").getString("click_country"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VpnManager.getInstance().isVpnConnected());
        assertEquals("de", service.getConnectionStatus().getServer());

        activity = start();
        // The fastest row saves a server with an empty name and logs an empty click_country.
        tap(list(activity), 1);
        assertTrue(activity.isFinishing());
        assertEquals("", VpnManager.getInstance().getSelectedServer().getName());
        assertEquals("", AdTestSupport.lastEvent("country_click").getString("click_country"));
    }

    @Test
    public void tappingTheAdHeaderChangesNothing() {
        ServerActivity activity = start();
        // Entry 1 of the server list is expected to be gb. It is selected so the test can show
        // that the tap leaves it unchanged.
        VpnManager.getInstance().saveSelectedServer(VpnManager.getInstance().getServerList().get(1));
        // Tapping the ad header neither finishes the activity, changes the selection nor logs
        // country_click.
        tap(list(activity), 0);
        assertFalse(activity.isFinishing());
        assertEquals("gb", VpnManager.getInstance().getSelectedServer().getName());
        assertNull(AdTestSupport.lastEvent("country_click"));
    }
}
