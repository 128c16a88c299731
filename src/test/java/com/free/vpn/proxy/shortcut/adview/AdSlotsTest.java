/*
 * Exercises the app's native ad slots (full screen, home page, result, server list and disconnect
 * dialog) under Robolectric. Each test queues ads on an adapter class with
 * StandInNativeAdapter.fill, asks the ad manager for a placement, and drains pending work with
 * idle(). It then checks the child views, text fields and logged event names. The slot fields are
 * built only by startSlots. deliver picks the adapter class from the ad's Java type, so the order
 * of fill, request and idle decides which ad each slot sees. tearDown always winds down the
 * foreground activity, so every test must set it.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;
import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.ui.activity.ConnectInfoActivity;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu.DuNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook.FacebookNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.hawk.MobpalmNativeAdapter;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.security.adlibary.AdTestSupport;
import com.zalvilor.security.adlibary.NativeAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.zalvilor.security.adlibary.AdTestSupport.CONNECT;
import static com.zalvilor.security.adlibary.AdTestSupport.MAIN;
import static com.zalvilor.security.adlibary.AdTestSupport.eventNames;
import static com.zalvilor.security.adlibary.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    /**
     * Placement ids passed to deliver; with the static MAIN and CONNECT they key the ads each slot
     * waits for.
     */
    private static final String SERVER = "0f08a183ccfb42e1834ab6626495973a";
    private static final String INFO = "f22154b4479b4d899575d52e1b4c982c";
    private static final String DISCONNECT = "43385440f50d408c92963032f7d009e8";
    /**
     * Activity controller each test brings to the front; tearDown calls pause, stop and destroy on
     * it, so a test that leaves it null fails in tearDown with a NullPointerException.
     */
    private ActivityController<? extends Activity> foreground;
    /**
     * Slot views built once by startSlots and reused across every round of one test.
     */
    private FullScreenAdView full;
    private HomePageAdView home;
    private ResultAdView result;
    private ServerAdView server;

    @Before
    public void setUp() {
        // Runs before every test so each one starts from AdTestSupport's reset ad state, with no
        // ads queued or events logged by an earlier test.
        AdTestSupport.resetAds();
    }

    @After
    public void tearDown() {
        foreground.pause().stop().destroy();
    }

    @Test
    public void homePageSlotShowsAFilledAdAndLogsItsShowAndClick() {
        StandInNativeAdapter.fill(MobpalmNativeAdapter.class, new HawkNativeAd("Fast VPN", "Servers everywhere", "Get it", null, null));
        HomePageAdView view = new HomePageAdView(RuntimeEnvironment.getApplication());
        view.initViews();
        List<String> shown = new ArrayList<>();
        // The listener receives the placement whose ad was shown; the assert below expects exactly
        // one call, with MAIN.
        view.setHomePageAdLoadedListener(shown::add);
        view.loadAd();
        // The foreground activity starts after loadAd and the asserts run only after idle(), so
        // the slot must draw the queued ad once the pending work is drained.
        foreground = AdTestSupport.startForeground();
        idle();

        assertEquals(List.of(MAIN), shown);
        assertEquals("Fast VPN", text(view, R.id.server_nca_ad_title));
        assertEquals("Servers everywhere", text(view, R.id.server_nca_ad_text_description));
        assertEquals("Get it", text(view, R.id.server_nca_ad_install_btn));
        // The show event is logged on display; the click event appears only after the install
        // button is clicked.
        assertTrue(eventNames().contains("main_adshow"));
        assertFalse(eventNames().contains("main_adclick"));
        view.findViewById(R.id.server_nca_ad_install_btn).performClick();
        assertTrue(eventNames().contains("main_adclick"));
    }

    @Test
    public void withNoFillTheServerListShowsTheLocalAdWhoseButtonOpensTheStore() {
        ServerAdView view = new ServerAdView(RuntimeEnvironment.getApplication());
        view.initViews();
        view.loadAd();
        // With nothing queued, moving the clock past ServerAdView.AD_WAIT_MS makes the slot stop
        // waiting and show its local ad.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ServerAdView.AD_WAIT_MS + 1));
        foreground = AdTestSupport.startForeground();
        idle();

        assertEquals("Fast VPN, one tap", text(view, R.id.server_nca_ad_title));
        assertEquals("Install", text(view, R.id.server_nca_ad_install_btn));
        view.findViewById(R.id.server_nca_ad_install_btn).performClick();
        // The click is checked through the next started activity, whose data must equal the
        // snap_vpn_url string resource.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.snap_vpn_url), store.getDataString());
    }

    @Test
    public void resultAndDisconnectDialogSlotsWithNoFillShowNothing() {
        foreground = AdTestSupport.startForeground();
        ResultAdView result = new ResultAdView(foreground.get());
        // Binds the same placement string as INFO, with nothing queued for it.
        result.bindPlacement("f22154b4479b4d899575d52e1b4c982c");
        result.loadAd();
        DialogAdView view = new DialogAdView(foreground.get());
        view.inflateAdLayout();
        view.loadAd();
        idle();

        assertEquals(0, result.getChildCount());

        // With no fill the disconnect request is still logged; its result field is 0 and its error
        // field 3.
        Bundle request = AdTestSupport.lastEvent("disconnect_adrequest");
        assertEquals(0, request.getInt("disconnect_adrequest_result"));
        assertEquals(3, request.getInt("disconnect_adrequest_erro"));
        // getAdContent reports false and the dialog holds no child, so an unfilled disconnect slot
        // adds no view.
        assertFalse(view.getAdContent());
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void theReportScreenShowsAFilledAd() throws InterruptedException {
        // Queues more ads than the placements ahead of the report use, so one is still left when
        // the report asks.
        for (int i = 0; i < 6; i++) {
            StandInNativeAdapter.fill(MobpalmNativeAdapter.class, new HawkNativeAd("Fast VPN", "Servers everywhere", "Get it", null, null));
        }
        foreground = Robolectric.buildActivity(ConnectInfoActivity.class).setup();
        // The first round fills the four placements ahead of the report's; the scheduler asks for it 5 s later.
        for (int i = 0; i < 200 && !eventNames().contains("info_adshow"); i++) {
            Thread.sleep(50);
            idle();
        }

        // The report's ad is looked up inside the activity's ad_view by its app-name text.
        assertEquals("Fast VPN", text(foreground.get().findViewById(R.id.ad_view), R.id.tv_item_appname));
        assertTrue(eventNames().contains("info_adshow"));
    }

    @Test
    public void eachSlotShowsADuAdAfterAnAdMobAd() {
        startSlots();
        // Shows an AdMob install ad in every slot first, then a Du ad.
        showInEachSlot(new NativeAppInstallAd());
        showInEachSlot(new DuNativeAd());

        // Each slot must hold exactly one child, and it must not be the AdMob NativeAdView, so the
        // Du ad replaced the first ad instead of being added beside it.
        for (ViewGroup slot : List.of(full, home, result, server)) {
            assertEquals(1, slot.getChildCount());
            assertFalse(slot.getChildAt(0) instanceof NativeAdView);
        }
    }

    @Test
    public void slotsLeaveOutWhatAnAdLacks() {
        startSlots();
        // Anonymous subclass with an empty image URL, to check that a slot still draws an ad that
        // has no image.
        DuNativeAd noImage = new DuNativeAd() {
            @Override
            public String getImageUrl() {
                return "";
            }
        };
        // A type that no slot draws, then an ad without an image URL, then one without a cover image.
        for (Object ad : new Object[] {new Object(), noImage, new NativeAd()}) {
            showInEachSlot(ad);
            // A new dialog view is made for each ad and loaded before deliver, so it is already
            // waiting when the ad arrives.
            DialogAdView dialog = new DialogAdView(foreground.get());
            dialog.inflateAdLayout();
            dialog.loadAd();
            deliver(DISCONNECT, ad);

            // Only the plain Object counts as undrawable: it leaves every slot and the dialog
            // empty, while the Du ad without an image and the Facebook ad without a cover must
            // each give one child per slot.
            boolean drawn = ad.getClass() != Object.class;
            assertEquals(drawn, dialog.getAdContent());
            for (ViewGroup slot : List.of(full, home, result, server)) {
                assertEquals(drawn ? 1 : 0, slot.getChildCount());
            }
        }
    }

    /**
     * Builds one view per slot on the foreground activity; home gets a no-op listener because its
     * loaded callback is not checked here.
     */
    private void startSlots() {
        foreground = AdTestSupport.startForeground();
        idle();
        full = new FullScreenAdView(foreground.get());
        full.inflateLayout();
        home = new HomePageAdView(foreground.get());
        home.initViews();
        home.setHomePageAdLoadedListener(id -> { });
        result = new ResultAdView(foreground.get());
        result.bindPlacement(INFO);
        server = new ServerAdView(foreground.get());
        server.initViews();
    }

    /** The connect ad view is handed the ad; the other slots wait for it as on their screen's resume. */
    private void showInEachSlot(Object ad) {
        // The full-screen slot does not load on its own: the CONNECT ad is fetched first, then
        // polled from the manager and handed to showAd.
        deliver(CONNECT, ad);
        full.showAd(NativeAdManager.getInstance().pollAd(CONNECT));
        // Each remaining slot calls loadAd before its placement is delivered, so the ad arrives
        // while the slot is waiting.
        home.loadAd();
        deliver(MAIN, ad);
        result.loadAd();
        deliver(INFO, ad);
        server.loadAd();
        deliver(SERVER, ad);
    }

    /** Queues the ad on its stand-in network and has the manager fetch it for the placement. */
    private static void deliver(String placement, Object ad) {
        // The adapter class follows the ad's type: AdMob install ads go to AdmobNativeAdapter, Du
        // ads (subclasses too) to DuNativeAdapter, and Facebook NativeAd to FacebookNativeAdapter.
        // Anything else, including a plain Object, goes to MobpalmNativeAdapter.
        StandInNativeAdapter.fill(ad instanceof NativeAppInstallAd ? AdmobNativeAdapter.class
                : ad instanceof DuNativeAd ? DuNativeAdapter.class
                : ad instanceof NativeAd ? FacebookNativeAdapter.class : MobpalmNativeAdapter.class, ad);
        // The request followed by idle drains the main looper, so the fetched ad reaches the
        // waiting slot before this returns.
        AdTestSupport.requestAd(placement);
        idle();
    }

    /**
     * Casts to TextView, so a missing id or a non-text view fails with an exception rather than an
     * assert message.
     */
    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
