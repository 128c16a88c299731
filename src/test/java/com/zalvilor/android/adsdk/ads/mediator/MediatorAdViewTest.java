/*
 * Loads a MediatorAdView banner of size HawkAdSize.BANNER through mediation. It checks what ends
 * up in the view and which error codes reach the listener. setUp resets the library, initializes
 * UNIT and builds the view in a foreground activity, and the listener appends each error code to
 * errors. A filled AdmobAdapter shows as one TextView child holding the fill text.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.app.Activity;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobAdapter;
import com.zalvilor.android.adsdk.ads.util.PrefsStore;
import com.zalvilor.security.adlibary.AdTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.zalvilor.security.adlibary.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MediatorAdViewTest {
    private static final String UNIT = "banner-unit";
    private final List<Integer> errors = new ArrayList<>();
    private MediatorAdView banner;

    @Before
    public void setUp() {
        AdTestSupport.resetAds();
        AdTestSupport.initializeUnit(UNIT);
        Activity activity = AdTestSupport.startForeground().get();
        banner = new MediatorAdView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.hkAdSize, HawkAdSize.BANNER).build());
        // The listener method reference adds each reported code to errors in arrival order.
        banner.setAdListener(errors::add);
    }

    @Test
    public void aFilledBannerIsShownInTheView() {
        loadsTheFilledBanner();
        assertEquals(List.of(), errors);
    }

    @Test
    public void aPlatformThatCannotBeRequestedIsSkippedForTheNextOne() throws Exception {
        // The SDK's own server (88, requested directly) has no banner adapter.
        JSONArray levSdk = new JSONArray().put(new JSONObject().put("platformId", 88).put("type", 2).put("priority", 0))
                .put(new JSONObject().put("platformId", 1).put("type", 1).put("priority", 1));
        // The "space" preference holds per-unit config as JSON text: waitTime 8, adFreqTime 30,
        // and levSdk ordered by priority. Platform 88, at priority 0, is tried first and must be
        // passed over for the second entry.
        PrefsStore.putString(RuntimeEnvironment.getApplication(), "space", new JSONObject()
                .put(UNIT, new JSONObject().put("waitTime", 8).put("adFreqTime", 30).put("levSdk", levSdk).toString()).toString());
        loadsTheFilledBanner();
    }

    /** The Admob stand-in fills, and the banner loaded for UNIT shows its ad. */
    private void loadsTheFilledBanner() {
        StandInAdapter.fill(AdmobAdapter.class, "Banner sale");
        // The unit id must be set before loadAd, which uses it.
        banner.setUnitId(UNIT);
        banner.loadAd(new HawkAdRequest());
        idle();

        // Exactly one child, the fill's TextView.
        assertEquals(1, banner.getChildCount());
        assertEquals("Banner sale", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void withNoFillEachNetworksErrorIsReportedAndNothingIsShown() {
        banner.setUnitId(UNIT);
        banner.loadAd(new HawkAdRequest());
        idle();

        // Unlike the reward manager, the banner passes each failing network's code 3 to the
        // listener, four in all.
        assertEquals(List.of(3, 3, 3, 3), errors);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void aUnitWithoutConfigurationReportsIt() {
        banner.setUnitId("unknown-unit");
        // No idle: the unconfigured unit is reported from loadAd itself, with code 11.
        banner.loadAd(new HawkAdRequest());

        assertEquals(List.of(11), errors);
    }
}
