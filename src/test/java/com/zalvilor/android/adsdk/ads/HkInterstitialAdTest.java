/*
 * Drives HkInterstitialAd through load, show, close, frequency capping, a network that times out,
 * and event reporting. The listener records each callback as a string in calls, so every test
 * checks the exact order. setUp resets the ad library and empties FrequencyCache's static maps,
 * which would otherwise carry shown units and request counts over from earlier tests. Networks are
 * StandInAdapter classes: an unfilled one returns no ad, and a filled one answers with its text
 * after answerDelayMs. Time moves only through the paused main Looper, with idle or idleFor.
 */
package com.zalvilor.android.adsdk.ads;

import android.os.Looper;

import com.zalvilor.android.adsdk.AdSdkConfig;
import com.zalvilor.android.adsdk.ads.common.ConfigCache;
import com.zalvilor.android.adsdk.ads.common.FrequencyCache;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook.FacebookAdapter;
import com.zalvilor.security.adlibary.AdTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import static com.zalvilor.security.adlibary.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HkInterstitialAdTest {
    /**
     * The same id keys the ConfigCache JSON in later tests and is expected back as thirdPartySpIds
     * in the reported event.
     */
    private static final String UNIT = "9cbd9795a49e4525adf772b36735a8f7";
    /**
     * Filled in arrival order; a failure appears as "failed " followed by the code.
     */
    private final List<String> calls = new ArrayList<>();
    private HkInterstitialAd ad;

    @Before
    public void setUp() {
        AdTestSupport.resetAds();
        FrequencyCache.shownUnits.clear();
        FrequencyCache.requestCounts.clear();
        ad = new HkInterstitialAd(RuntimeEnvironment.getApplication());
        ad.setAdUnitId(UNIT);
        ad.setAdListner(new HkAdListener() {
            @Override
            public void onAdLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onAdFailedLoad(int errorCode) {
                calls.add("failed " + errorCode);
            }

            @Override
            public void onAdShowed() {
                calls.add("showed");
            }

            @Override
            public void onAdClosed() {
                calls.add("closed");
            }
        });
    }

    @Test
    public void withNoFillTheLoadFailsWithNoFill() {
        // No adapter is filled, so every network answers without an ad and the listener hears one
        // failure, code 3, once the looper runs.
        ad.loadAd(null);
        idle();

        assertEquals(List.of("failed 3"), calls);
        assertTrue(!ad.isLoaded());
    }

    @Test
    public void aFilledAdShowsClosesOnceAndThenTheFrequencyCapRefuses() throws Exception {
        // Only AdmobAdapter is filled, so the load succeeds on that network.
        StandInAdapter.fill(AdmobAdapter.class, "Big sale");
        ad.loadAd(null);
        // show runs while this activity is in the foreground; the activity is torn down at the end
        // of the test.
        ActivityController<?> foreground = AdTestSupport.startForeground();
        idle();
        assertEquals(List.of("loaded"), calls);
        assertTrue(ad.isLoaded());

        // show returns true, and idle lets any posted showed and closed callbacks run before the
        // order is checked.
        assertTrue(ad.show());
        ad.close();
        idle();
        assertEquals(List.of("loaded", "showed", "closed"), calls);

        // configData maps UNIT to JSON text holding a frequency of 3. With one show already
        // recorded in FrequencyCache, the next load is refused with code 21.
        ConfigCache.configData = new JSONObject().put(UNIT, new JSONObject().put("frequency", 3).toString()).toString();
        ad.loadAd(null);
        // Checked without idle, so the refusal comes straight from loadAd.
        assertEquals("failed 21", calls.get(calls.size() - 1));
        foreground.pause().stop().destroy();
    }

    @Test
    public void aLateFailureOfATimedOutNetworkLeavesTheNextNetworksLoadRunning() {
        // Runs the app's pending loads now, so they do not pick up the delay and fill set below.
        idle(); // the app's own interstitials load first
        StandInAdapter.answerDelayMs = 10_000; // Admob fails after its 8 s wait, at 10 s
        // The delay applies when a network is asked: AdmobAdapter is asked now with 10000 ms, and
        // FacebookAdapter later gets 5000 ms.
        ad.loadAd(null);
        StandInAdapter.answerDelayMs = 5_000; // Facebook, asked at 8 s, fills at 13 s
        StandInAdapter.fill(FacebookAdapter.class, "Big sale");
        // By 14 s, Admob timed out at 8 s, its late failure at 10 s was ignored, and Facebook
        // filled at 13 s. A single "loaded" with no failure shows the late failure did not end the
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(List.of("loaded"), calls);

        ActivityController<?> foreground = AdTestSupport.startForeground();
        // show succeeds on the ad from the load that kept running.
        assertTrue(ad.show());
        foreground.pause().stop().destroy();
    }

    @Test
    public void aReportedUnitPostsItsEventsAsJsonToTheReportServer() throws Exception {
        // The dispatcher answers every request with a default MockResponse, so the report POST
        // succeeds.
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse();
            }
        });
        server.start();
        // reportUrl is static, so it is restored in finally; otherwise later tests would post to a
        // server that has been shut down.
        AdSdkConfig.reportUrl = server.url("/api/log").toString();
        // isReport set to 1 in UNIT's config turns on event reporting for that unit.
        ConfigCache.configData = new JSONObject().put(UNIT, new JSONObject().put("isReport", 1).toString()).toString();
        try {
            // Nothing is filled, so the load fails with code 3 and the report carries that
            // failure.
            ad.loadAd(null);
            idle();

            // The upload can arrive after idle returns, so this waits up to 10 s. takeRequest
            // returns null on timeout, and the test then fails at getMethod.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("POST", request.getMethod());
            assertEquals("gzip", request.getHeader("Content-Encoding"));
            // The body is gzip-compressed; it is inflated and read as UTF-8, one char at a time.
            try (Reader body = new InputStreamReader(new GZIPInputStream(request.getBody().inputStream()), "UTF-8")) {
                StringBuilder text = new StringBuilder();
                for (int c; (c = body.read()) != -1; ) {
                    text.append((char) c);
                }
                // Events sit in a "data" array, and the first must be the load failure. errorCode
                // is compared as text, so either a number or a string passes.
                JSONArray data = new JSONObject(text.toString()).getJSONArray("data");
                assertEquals("AD_LOAD_FAIL", data.getJSONObject(0).getString("eventname"));
                assertEquals(UNIT, data.getJSONObject(0).getString("thirdPartySpIds"));
                assertEquals("3", data.getJSONObject(0).get("errorCode").toString());
            }
        } finally {
            // shutdown sits in finally, so the server closes even when an assertion fails.
            server.shutdown();
            AdSdkConfig.reportUrl = "https://events.example/api/log";
        }
    }
}
