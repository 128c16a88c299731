/*
 * Tests EventStore, which keeps events in a table named entry and uploads them once a count or age
 * limit is passed. The constructor's third and fourth arguments act as those limits, the age in
 * milliseconds. setUp stamps the last-flush time as now. settle() runs the main looper while the
 * store works in the background, so each test can wait for rows and requests to reach a state.
 */
package com.bradaza.ucr.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private EventStore store;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The last flush was just now, so only the limits of each test start an upload.
        context.getSharedPreferences("com.bradaza.touchvpn.tracking.tracker.PREFS_NAME", Context.MODE_PRIVATE).edit()
                .putLong("com.bradaza.touchvpn.tracking.tracker.PREFS_TIMESTAMP_KEY", System.currentTimeMillis()).commit();
    }

    @After
    public void tearDown() throws Exception {
        store.close();
        server.shutdown();
    }

    private void insert(String action, int value) {
        Bundle props = new Bundle();
        props.putInt("value", value);
        store.insertEvent(action, props);
    }

    private long rows() {
        return DatabaseUtils.queryNumEntries(store.getReadableDatabase(), "entry");
    }

    private long lastFlush() {
        return context.getSharedPreferences("com.bradaza.touchvpn.tracking.tracker.PREFS_NAME", Context.MODE_PRIVATE)
                .getLong("com.bradaza.touchvpn.tracking.tracker.PREFS_TIMESTAMP_KEY", 0);
    }

    /** Lets the store's tasks and their main-thread ends run until the condition holds. */
    private void settle(BooleanSupplier done) throws Exception {
        // Polls up to 500 times at 10 ms, about 5 seconds. The extra idle afterwards runs
        // callbacks posted just as the condition became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventsPastCountLimitAreUploadedAsJsonLinesAndDeleted() throws Exception {
        server.enqueue(new MockResponse());
        // A count limit of 2 and a one-hour age limit; the single upload still carries all three
        // events.
        store = new EventStore(context, server.url("/events").toString(), 2, TimeUnit.HOURS.toMillis(1), "count");
        insert("Connect", 1);
        insert("Connect", 2);
        insert("Disconnect", 3);
        settle(() -> server.getRequestCount() == 1 && rows() == 0);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        String[] lines = request.getBody().readUtf8().split("\n");
        assertEquals(3, lines.length);
        JsonObject first = JsonParser.parseString(lines[0]).getAsJsonObject();
        // Actions arrive lowercased in the event field. The payload holds the bundle's value plus
        // a time entry.
        assertEquals("connect", first.get("event").getAsString());
        assertEquals(1, first.getAsJsonObject("payload").get("value").getAsInt());
        assertTrue(first.getAsJsonObject("payload").has("time"));
        assertEquals("disconnect", JsonParser.parseString(lines[2]).getAsJsonObject().get("event").getAsString());
        // A successful upload deletes the rows it sent.
        assertEquals(0, rows());
    }

    @Test
    public void eventsPastAgeLimitAreUploadedAndKeptWhenServerFails() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        long created = lastFlush();
        // Two or three events never reach the count limit of 100, so only the 1000 ms age limit
        // can start an upload.
        store = new EventStore(context, server.url("/events").toString(), 100, 1000, "age");
        insert("a", 1);
        insert("b", 2);
        settle(() -> rows() == 2);
        // Within the first second neither limit is passed, so nothing is sent.
        assertEquals(0, server.getRequestCount());

        Thread.sleep(1100);
        // The flush check runs before this event is stored, so the upload carries the older two.
        insert("c", 3);
        // The last-flush time moves forward even though the upload was answered with 500.
        settle(() -> rows() == 3 && lastFlush() > created);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(2, request.getBody().readUtf8().split("\n").length);
        // The failed upload deleted nothing, so the two sent rows remain beside the new one.
        assertEquals(3, rows());
    }

    @Test
    public void aBatchOfEventsWithoutActionIsDeletedWithoutRequest() throws Exception {
        // The store starts with no endpoint, and the rows are awaited before one is set.
        store = new EventStore(context, null, 2, TimeUnit.HOURS.toMillis(1), "empty");
        insert("", 1);
        insert("", 2);
        insert("", 3);
        settle(() -> rows() == 3);
        store.setEndpointUrl(server.url("/events").toString());
        store.flushIfNeeded();
        settle(() -> rows() == 0);
        assertEquals(0, rows());
        // The three rows with empty actions were dropped without any request, even with an
        // endpoint set and a flush requested.
        assertEquals(0, server.getRequestCount());
    }
}
