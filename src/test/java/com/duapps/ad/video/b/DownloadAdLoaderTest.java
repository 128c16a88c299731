/*
 * Tests DownloadAdLoader, whose listener collects each event and data pair into a queue.
 * TraceLog.fillForTest sets the ads the loader sees, and tearDown clears them and stops the
 * server. Time and queued work are driven through the shadow of the loader's own handler looper,
 * so retries run without real waiting.
 */
package com.duapps.ad.video.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.video.VideoFullScreenActivity;
import com.duapps.ad.video.d.TraceLog;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadAdLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
    private final MockWebServer server = new MockWebServer();

    private DownloadAdLoader start() {
        DownloadAdLoader loader = new DownloadAdLoader(app, 0, 0);
        loader.setListener((event, data) -> events.add(new Object[]{event, data}));
        loader.init(app, null);
        return loader;
    }

    @After
    public void tearDown() throws Exception {
        TraceLog.fillForTest(null);
        server.shutdown();
    }

    @Test
    public void noAdsReportsEvent4AfterTheRetries() throws Exception {
        DownloadAdLoader loader = start();
        ShadowLooper looper = shadowOf(loader.handler.getLooper());
        // six retries 20 s apart before giving up
        looper.idleFor(Duration.ofSeconds(119));
        // At 119 s the retries have not run out, so no event may be queued yet.
        assertTrue(events.isEmpty());
        // The 120th second completes six retries of 20 s each and fires event 4 with error code
        // 1001.
        looper.idleFor(Duration.ofSeconds(1));
        Object[] event = events.poll(5, TimeUnit.SECONDS);
        assertEquals(4, event[0]);
        assertEquals(1001, ((AdError) event[1]).getErrorCode());
    }

    @Test
    public void givenAdDownloadsVideoReportsReadyAndPlays() throws Exception {
        // A 60000-byte body, served as the video file of the single ad.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[60000])));
        server.start();
        String url = "http://127.0.0.1:" + server.getPort() + "/ad1.mp4";
        TraceLog.fillForTest(Collections.singletonList(new NativeAd("ad1", url)));
        DownloadAdLoader loader = start();
        // Runs the work the loader queued on its handler during init.
        shadowOf(loader.handler.getLooper()).idle();

        Object[] event = events.poll(5, TimeUnit.SECONDS);
        assertEquals(3, event[0]);
        assertEquals("/ad1.mp4", server.takeRequest().getPath());
        // Event 3 carries the player, which reports ready once the file has been fetched.
        DownloadPlayer player = (DownloadPlayer) event[1];
        assertTrue(player.isReady());

        player.play(app, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoFullScreenActivity.class.getName(), intent.getComponent().getClassName());
        // play passes the ad id under adData, with forced watching off and muted start on.
        assertEquals("ad1", intent.getStringExtra("adData"));
        assertFalse(intent.getBooleanExtra("FORCE_WATCHING", true));
        assertTrue(intent.getBooleanExtra("MUTE_DEFAULT", false));
    }
}
