package com.free.vpn.proxy.shortcut.adview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.hawk.MobpalmNativeAdapter;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.security.adlibary.AdTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.zalvilor.security.adlibary.AdTestSupport.MAIN;
import static com.zalvilor.security.adlibary.AdTestSupport.eventNames;
import static com.zalvilor.security.adlibary.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    private ActivityController<Activity> foreground;

    @Before
    public void setUp() {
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
        view.setHomePageAdLoadedListener(shown::add);
        view.loadAd();
        foreground = AdTestSupport.startForeground();
        idle();

        assertEquals(List.of(MAIN), shown);
        assertEquals("Fast VPN", text(view, R.id.server_nca_ad_title));
        assertEquals("Servers everywhere", text(view, R.id.server_nca_ad_text_description));
        assertEquals("Get it", text(view, R.id.server_nca_ad_install_btn));
        assertTrue(eventNames().contains("main_adshow"));
        assertFalse(eventNames().contains("main_adclick"));
        view.getChildAt(0).performClick();
        assertTrue(eventNames().contains("main_adclick"));
    }

    @Test
    public void disconnectDialogSlotWithNoFillShowsNothing() {
        foreground = AdTestSupport.startForeground();
        DialogAdView view = new DialogAdView(foreground.get());
        view.inflateAdLayout();
        view.loadAd();
        idle();

        Bundle request = AdTestSupport.lastEvent("disconnect_adrequest");
        assertEquals(0, request.getInt("disconnect_adrequest_result"));
        assertEquals(3, request.getInt("disconnect_adrequest_erro"));
        assertFalse(view.getAdContent());
        assertEquals(0, view.getChildCount());
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
