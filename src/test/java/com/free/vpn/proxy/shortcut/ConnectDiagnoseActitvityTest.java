/*
 * Runs the connection diagnosis screen end to end under Robolectric, pointing the static
 * BaseProbeTask.probeUrl at one of two targets. One is a MockWebServer whose dispatcher holds
 * every answer until a latch opens; the other is a local port that nothing listens on. Each
 * diagnosis test waits in diagnose until the screen starts DiagnosisResultActivity. It then checks
 * the "latency" int array carried in the "ResultDate" bundle, the icon on each checklist row, and
 * the head text the result screen shows. onWifi runs before every test, and tearDown puts the
 * shared static URL back so it does not leak into other tests.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.model.ServerConfig;
import com.free.vpn.proxy.shortcut.node.probe.BaseProbeTask;
import com.free.vpn.proxy.shortcut.view.adapter.ChecklistAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ConnectDiagnoseActitvityTest {
    /**
     * Read when the test instance is built, before any test rewrites the static probe URL, so
     * tearDown can restore it.
     */
    private final String defaultUrl = BaseProbeTask.probeUrl;
    private final MockWebServer server = new MockWebServer();

    /**
     * Gives the app a connected Wi-Fi network before the activity is built, so the diagnosis
     * starts with a working network. In the unreachable test the first latency slot stays 0.
     */
    @Before
    public void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        BaseProbeTask.probeUrl = defaultUrl;
        server.shutdown();
    }

    /** Runs the diagnosis and returns the intent it starts the result screen with. */
    private Intent diagnose(ConnectDiagnoseActitvity activity) throws InterruptedException {
        // The probes finish off the main thread, so this loop polls for up to 30 seconds of wall
        // time. Each pass sleeps 50 ms and then drains the main looper, so results posted back to
        // it run and can start the next screen.
        long end = System.currentTimeMillis() + 30000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A finished diagnosis must both start the result screen and finish its own activity.
        assertNotNull("the diagnosis ended", next);
        assertEquals(DiagnosisResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next;
    }

    private String resultHead(Intent result) {
        // Builds the real result screen from the diagnosis intent, so the headline comes from the
        // bundle by the same code a device runs.
        DiagnosisResultActivity screen = Robolectric.buildActivity(DiagnosisResultActivity.class, result).setup().get();
        return ((TextView) screen.findViewById(R.id.result_head_text)).getText().toString();
    }

    /** The rows the checklist's RecyclerView shows. */
    private ViewGroup checklistRows(ConnectDiagnoseActitvity activity) {
        // Takes the first child of diagnose_checklist as the RecyclerView; its children are the
        // laid-out rows in adapter order.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.diagnose_checklist)).getChildAt(0);
    }

    @Test
    public void reachableServerEndsEveryCheckOkAndOpensTheResult() throws Exception {
        // Keeps every probe response waiting, so the rows can still be seen in their in-progress
        // state after setup.
        final CountDownLatch answer = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                answer.await();
                // Each answer is 1 << 20 = 1,048,576 zero bytes.
                return new MockResponse().setBody(new Buffer().write(new byte[1 << 20]));
            }
        });
        server.start();
        BaseProbeTask.probeUrl = server.url("/probe.exe").toString();
        ConnectDiagnoseActitvity activity = Robolectric.buildActivity(ConnectDiagnoseActitvity.class).setup().get();
        // Row 3 has not received its answer yet, so its spinner is visible and its result icon is
        // hidden.
        View pending = checklistRows(activity).getChildAt(3);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.progressBar).getVisibility());
        assertFalse(pending.findViewById(R.id.imageView).isShown());
        // Opening the latch releases the waiting request and lets every later one answer at once.
        answer.countDown();
        Intent next = diagnose(activity);
        Bundle result = next.getBundleExtra("ResultDate");

        // When every check passes, each of the five slots records 0, and each row shows the OK
        // icon with its spinner gone.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0}, result.getIntArray("latency"));
        ViewGroup rows = checklistRows(activity);
        assertEquals(5, rows.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(View.GONE, rows.getChildAt(i).findViewById(R.id.progressBar).getVisibility());
            ImageView icon = (ImageView) rows.getChildAt(i).findViewById(R.id.imageView);
            assertTrue(icon.isShown());
            assertEquals(R.drawable.result_ok, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // At least three requests reached the server, so several checks fetched the probe URL.
        assertTrue(server.getRequestCount() >= 3);
        assertEquals("No problem found", resultHead(next));
    }

    @Test
    public void unreachableServerFailsTheHttpCheckWithinItsTimeout() throws Exception {
        // Binding to port 0 lets the OS pick a free port; closing it at once leaves a port with no
        // listener for the probe URL.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        BaseProbeTask.probeUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/probe.exe";
        ConnectDiagnoseActitvity activity = Robolectric.buildActivity(ConnectDiagnoseActitvity.class).setup().get();
        Intent next = diagnose(activity);

        int[] latency = next.getBundleExtra("ResultDate").getIntArray("latency");
        // Slots 2 and 3 record 3000 for the failed checks while slot 0 stays 0. Two failed slots
        // give the headline "Problems found: 2".
        assertEquals(3000, latency[2]);
        assertEquals(3000, latency[3]);
        assertEquals(0, latency[0]);
        View httpRow = checklistRows(activity).getChildAt(2);
        ImageView icon = (ImageView) httpRow.findViewById(R.id.imageView);
        assertEquals(R.drawable.result_warning, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Problems found: 2", resultHead(next));
    }

    @Test
    public void aRowRedrawnFromAWarningToOkShowsTheOkIcon() {
        // Level 3000 is the warning value seen in the unreachable test; 0 is the OK value.
        ServerConfig row = new ServerConfig();
        row.setName("Server access");
        row.setLevel(3000);
        ChecklistAdapter adapter = new ChecklistAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(row)));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication(), null);
        list.setAdapter(adapter);
        row.setLevel(0);
        // Rebinds position 0 after changing the level on the same object, so the icon has to be
        // worked out from the new level and not kept from the first bind.
        adapter.updateItem(0, row, null);
        ImageView icon = (ImageView) list.findViewById(R.id.imageView);
        assertEquals(R.drawable.result_ok, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resultButtonReturnsToTheMainScreen() {
        // Builds the result bundle by hand as parallel arrays of names and latencies. 3000 at
        // index 0 renders as "Server access: failed".
        Bundle result = new Bundle();
        result.putStringArray("names", new String[] {"Server access"});
        result.putIntArray("latency", new int[] {3000});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosisResultActivity.class)
                .putExtra("ResultDate", result);
        DiagnosisResultActivity screen = Robolectric.buildActivity(DiagnosisResultActivity.class, intent).setup().get();
        LinearLayout list = (LinearLayout) screen.findViewById(R.id.result_list);
        assertEquals("Server access: failed", ((TextView) list.getChildAt(0)).getText().toString());

        // The result button starts MainActivity and finishes the result screen.
        screen.findViewById(R.id.result_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
