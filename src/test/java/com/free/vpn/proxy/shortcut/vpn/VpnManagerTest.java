/*
 * Tests VpnManager against the VPN bound by VpnTestSupport, simulating lost connectivity by
 * calling the registered network callbacks. Every state code the manager reports goes into heard,
 * and Integer events on the default EventBus go into events, so asserts can check both the order
 * of states and purchase outcomes. The main looper is drained with idle, often for 2000 ms so
 * timed reconnects run. The test registers with the shared bus in setUp and unregisters in
 * tearDown.
 */
package com.free.vpn.proxy.shortcut.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import com.anchorfree.hydrasdk.vpnservice.network.CallbackNetworkProvider;
import com.anchorfree.hydrasdk.vpnservice.network.NetworkProvider;
import com.zalvilor.android.googleplay.a.d;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VpnManagerTest {
    private Application app;
    private VpnManager vpn;
    /**
     * State codes in the order the listener heard them.
     */
    private final List<Integer> heard = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        VpnTestSupport.bindStandInVpn();
        vpn = VpnManager.getInstance();
        vpn.addStateListener(new VpnManager.StateListener() {
            @Override
            public void onStateChanged(int code) {
                heard.add(code);
            }
        });
        idle(0);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Integer status) {
        events.add(status);
    }

    @Test
    public void serverListComesFromTheBackend() {
        final List<Boolean> updates = new ArrayList<>();
        vpn.setListener(new VpnManager.ServerListListener() {
            @Override
            public void onListUpdated(boolean ok) {
                updates.add(ok);
            }
        });
        // Once the main looper runs, the listener hears exactly one update, true; the list then
        // holds 8 servers, with de at index 2, which CountryNames maps to Germany.
        vpn.updateServerList(true);
        idle(0);
        assertEquals(Arrays.asList(true), updates);
        assertEquals(8, vpn.getServerList().size());
        assertEquals("de", vpn.getServerList().get(2).getName());
        assertEquals("Germany", CountryNames.getCountryName(vpn.getServerList().get(2).getName()));
    }

    @Test
    public void lostConnectionIsBroughtBackWhileReconnectsLastThenReachesTheAppAsAnError() {
        vpn.connect();
        idle(0);
        // The first loss starts a reconnect at once; after 2 s the VPN is back, and heard shows
        // connecting, connected, reconnecting, connected.
        loseNetwork();
        assertTrue(vpn.isReconnecting());
        idle(2000);
        assertTrue(vpn.isVpnConnected());
        assertEquals(Arrays.asList(VpnManager.STATE_CONNECTING, VpnManager.STATE_CONNECTED,
                VpnManager.STATE_RECONNECTING, VpnManager.STATE_CONNECTED), heard);
        // Two more losses are each recovered, making three recovered losses in all.
        for (int i = 0; i < 2; i++) {
            loseNetwork();
            idle(2000);
        }
        assertTrue(vpn.isVpnConnected());
        heard.clear();
        // The fourth loss is not retried: the manager reports error, disconnecting and idle at
        // once, before any wait, so three reconnects is the limit this test pins.
        loseNetwork();
        assertEquals(Arrays.asList(VpnManager.STATE_ERROR, VpnManager.STATE_DISCONNECTING, VpnManager.STATE_IDLE), heard);
        idle(2000);
        assertFalse(vpn.isVpnConnected());
    }

    @Test
    public void aServerPickedWhileAReconnectWaitsForVpnConsentIsConnected() {
        vpn.connect();
        idle(0);
        // prepare now returns an intent, so consent is needed and the reconnect stays in the
        // reconnecting state.
        ShadowVpnService.setPrepareResult(new Intent()); // another VPN app took the consent
        loseNetwork();
        idle(2000);
        assertTrue(vpn.isReconnecting());
        // With consent back, an explicit reconnect connects at once.
        ShadowVpnService.setPrepareResult(null);
        vpn.reconnect();
        idle(0);
        assertTrue(vpn.isVpnConnected());
    }

    @Test
    public void aPurchaseThatBillingDoesNotHoldMakesNoVipAndPostsTheBackendsAnswer() {
        // Billing does not hold the product, so the backend's answer is an error and no VIP.
        vpn.purchase("vpn.v1.sub.monthly");
        idle(0);
        assertFalse(vpn.isVip());
        // The purchase is set on d only around the call and cleared before idle, so billing must
        // be read inside purchase itself.
        d.setPurchase("vpn.v1.sub.monthly");
        vpn.purchase("vpn.v1.sub.monthly");
        d.setPurchase(null);
        idle(0);
        assertTrue(vpn.isVip());
        // events holds the error from the first purchase, then the success from the second.
        assertEquals(Arrays.asList((Object) VpnManager.PURCHASE_ERROR, VpnManager.PURCHASE_SUCCESS), events);
    }

    @Test
    public void theNetworkProviderOfApi21And22KeepsTheNetworkThatIsUp() {
        // Building the provider registers its callbacks with ConnectivityManager; the loop below
        // drives every registered callback directly.
        NetworkProvider provider = new CallbackNetworkProvider(app);
        Network mobile = ShadowNetwork.newInstance(1);
        Network wifi = ShadowNetwork.newInstance(2);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(mobile);
            callback.onAvailable(wifi);
            // Mobile comes up, then wifi, then mobile is lost; the active network must be wifi,
            // the one still up.
            callback.onLost(mobile);
        }
        assertEquals(wifi, provider.getActiveNetwork());
    }

    /**
     * Reports the loss of network id 1 to every callback, then drains the main looper so the
     * manager reacts before the caller asserts.
     */
    private void loseNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Loops over a copy so the loop does not see the list change if a callback registers or
        // unregisters while it handles the loss.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
