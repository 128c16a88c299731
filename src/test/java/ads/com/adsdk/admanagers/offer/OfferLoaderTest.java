/*
 * Tests OfferLoader under Robolectric against a local MockWebServer that AdConfig.offerServer
 * points to. setUp installs the package named in the first canned offer, so the loader has an
 * installed offer to skip. The AdListener pushes each callback into a queue as a string, and
 * next() runs the main looper until one arrives. tearDown clears the ids a test sets, because
 * AdConfig and OfferLoader.deviceInfo are static and outlive a single test.
 */
package ads.com.adsdk.admanagers.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ads.com.adsdk.admanagers.listener.AdListener;
import ads.com.adsdk.admanagers.receivers.InstallReceiver;
import ads.com.adsdk.admanagers.util.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class OfferLoaderTest {
    /**
     * Two offers in the rad array. The first names the package setUp installs, so the loader must
     * choose the second, titled New app with tracking id t1.
     */
    private static final String OFFERS = "{\"rad\":["
            + "{\"pkg\":\"com.installed.app\",\"title\":\"Installed\",\"tracking_id\":\"t0\",\"clk\":\"http://offer.example/0\"},"
            + "{\"pkg\":\"com.new.app\",\"title\":\"New app\",\"tracking_id\":\"t1\",\"clk\":\"http://offer.example/1\"}]}";

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final AdListener listener = new AdListener() {
        public void adFail(int i) { events.add("fail " + i); }
        public void adClick() { events.add("click"); }
        public void adOnLoad() { events.add("load"); }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        AdConfig.offerServer = "http://127.0.0.1:" + server.getPort();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed.app";
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        OfferLoader.deviceInfo.setDeviceId("");
        AdConfig.advertisingId = "";
    }

    /**
     * Waits up to about 5 seconds for the next callback: 500 rounds of running the main looper,
     * then polling for 10 ms. It returns none rather than null, so a missed event fails
     * assertEquals with a readable value.
     */
    private String next() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String e = events.poll(10, TimeUnit.MILLISECONDS);
            if (e != null) {
                return e;
            }
        }
        return "none";
    }

    private OfferLoader load(String body) throws Exception {
        // Each load queues exactly one canned answer, which the loader's next request receives.
        server.enqueue(new MockResponse().setBody(body));
        OfferLoader loader = new OfferLoader(app);
        loader.loadOffers(listener);
        return loader;
    }

    @Test
    public void loadOffersSkipsInstalledPackages() throws Exception {
        OfferLoader.deviceInfo.setDeviceId("device-1");
        AdConfig.advertisingId = "gaid-1";
        OfferLoader loader = load(OFFERS);
        assertEquals("load", next());
        assertEquals("New app", loader.getTitle());
        // The device and advertising ids set above travel as query parameters of the offer
        // request.
        assertEquals("/pull/top_country_offer?id=device-1&gaid=gaid-1&version=1", server.takeRequest().getPath());
        // the ids go to the offer server only, not to the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("device-1") || item.msg.contains("gaid-1"));
        }
    }

    @Test
    public void clickBeforeLoadOrAfterFailedLoadDoesNothing() throws Exception {
        View view = new View(app);
        new OfferLoader(app).bindClick(view);
        view.performClick();
        // An answer without a rad array is reported as fail 2, and binding this failed loader must
        // leave clicks inert.
        OfferLoader failed = load("{}");
        assertEquals("fail 2", next());
        failed.bindClick(view);
        view.performClick();
        // Neither click produced a click callback or started an activity.
        assertTrue(events.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyMissingOrMalformedAnswerFails() throws Exception {
        for (String body : new String[]{"{\"rad\":[]}", "{}", "not json"}) {
            load(body);
            // The body is the assertion message, naming the case that failed. Each of the three
            // bodies gives fail 2, while the server error below gives fail 1.
            assertEquals(body, "fail 2", next());
        }
        server.enqueue(new MockResponse().setResponseCode(500));
        new OfferLoader(app).loadOffers(listener);
        assertEquals("fail 1", next());
    }

    @Test
    public void clickStoresOfferOpensUrlAndInstallIsReported() throws Exception {
        OfferLoader loader = load(OFFERS);
        assertEquals("load", next());
        // Consumes the offer request, so the next takeRequest returns the install report.
        server.takeRequest();
        View view = new View(app);
        loader.bindClick(view);
        view.performClick();

        assertEquals("click", next());
        SharedPreferences prefs = app.getSharedPreferences("ad_offers", 0);
        // The click records the offer in the ad_offers preferences. The package name maps to true,
        // and the package name with ad appended maps to the tracking id.
        assertTrue(prefs.getBoolean("com.new.app", false));
        assertEquals("t1", prefs.getString("com.new.appad", null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://offer.example/1"), opened.getData());

        // Queues the answer for the install report that the package-added broadcast triggers.
        server.enqueue(new MockResponse());
        // Robolectric registers manifest receivers by action only, so the intent goes to the receiver directly.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof InstallReceiver));
        new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.new.app")));
        String path = server.takeRequest(5, TimeUnit.SECONDS).getPath();
        // The report path carries the tracking id stored at click time, together with the
        // installed package name.
        assertTrue(path, path.startsWith("/pull/install?") && path.contains("tracking_id=t1&pkg=com.new.app"));
    }
}
