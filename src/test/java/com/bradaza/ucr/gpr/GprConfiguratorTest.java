/*
 * Tests GprConfigurator against two MockWebServers. The config server answers GET with a
 * configuration naming itself as the primary domain and the report server as the backup, and
 * answers every POST with 500. fetch() runs one fetchConfiguration and waits for its callback.
 * cache() reads the stored configuration record, so each test can check which hosts were tried and
 * what was kept.
 */
package com.bradaza.ucr.gpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GprConfiguratorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /** Serves the configuration and refuses hello posts. */
    private final MockWebServer configServer = new MockWebServer();
    /** Answers hello posts with the given code. */
    private final MockWebServer reportServer = new MockWebServer();
    /**
     * Read by the report server's dispatcher thread on every request. A test sets it before
     * fetching to make the backup host fail too.
     */
    private int reportCode = 200;

    @Before
    public void setUp() throws Exception {
        configServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getMethod().equals("GET")) {
                    // A fetch returns the chosen domain plus a slash and report_name, as the first
                    // test's expected value shows.
                    return new MockResponse().setBody("{\"config_version\":\"1\",\"report_name\":\"report\","
                            + "\"domains\":{\"primary\":[\"" + domain(configServer) + "\"],"
                            + "\"backup\":[\"" + domain(reportServer) + "\"]}}");
                }
                return new MockResponse().setResponseCode(500);
            }
        });
        reportServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(reportCode);
            }
        });
        configServer.start();
        reportServer.start();
    }

    @After
    public void tearDown() throws Exception {
        configServer.shutdown();
        reportServer.shutdown();
    }

    private static String domain(MockWebServer server) {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** Runs a fetch and waits for its answer: the URL, or the error's class name after "!". */
    private String fetch() throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        new GprConfigurator(configServer.url("/config").toString()).fetchConfiguration(context, new ConfigurationListener() {
            @Override
            public void configurationObtained(String serverUrl) {
                result.set(serverUrl);
            }

            @Override
            public void configurationError(Exception e) {
                result.set("!" + e.getClass().getSimpleName());
            }
        });
        // Runs up to 500 rounds of the main looper with a 10 ms sleep each, about 5 seconds. It
        // returns null if neither callback ran.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    private String cache() {
        return context.getSharedPreferences("com.bradaza.ucr.gpr.GPR_CONFIGURATOR_CACHE_STORE", Context.MODE_PRIVATE)
                .getString("com.bradaza.ucr.gpr.GPR_CONFIGURATOR_CACHE_RECORD", null);
    }

    @Test
    public void fetchChoosesFirstAnsweringHostCachesItAndLaterSkipsFailedHost() throws Exception {
        String reportUrl = domain(reportServer) + "/report";
        assertEquals(reportUrl, fetch());

        // Two requests reached the config server: the configuration GET and the hello POST that
        // failed with its 500 answer.
        assertEquals(2, configServer.getRequestCount());
        assertEquals("/config", configServer.takeRequest().getPath());
        RecordedRequest failedHello = configServer.takeRequest();
        assertEquals("POST /report HTTP/1.1", failedHello.getRequestLine());
        RecordedRequest hello = reportServer.takeRequest();
        // The hello POST to the backup got 200, which made the backup the chosen host; its body is
        // this fixed event.
        assertEquals("{\"payload\":{\"hello\":\"world\"},\"event\":\"hello\"}", hello.getBody().readUtf8());
        assertNotNull(cache());

        // The cached configuration answers without any request and skips the failed primary host.
        assertEquals(reportUrl, fetch());
        // Unchanged counts of 2 and 1 show the second answer came from the cache, with no
        // configuration GET and no new hello to either host.
        assertEquals(2, configServer.getRequestCount());
        assertEquals(1, reportServer.getRequestCount());
    }

    @Test
    public void everyHostFailingReportsErrorAndCachesNothing() throws Exception {
        reportCode = 503;
        // When both hosts fail the hello, the callback receives a RuntimeException.
        assertEquals("!RuntimeException", fetch());
        assertNull(cache());

        // With nothing cached, the next fetch asks for the configuration again.
        fetch();
        // Each uncached fetch costs the config server two requests, the GET and the refused hello,
        // so two fetches make 4.
        assertEquals(4, configServer.getRequestCount());
    }
}
