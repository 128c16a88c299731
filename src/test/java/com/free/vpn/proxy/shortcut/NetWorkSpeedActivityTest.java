/*
 * Tests NetWorkSpeedActivity's KB/S readouts and its speed chart against traffic counters the test
 * controls. CountingTrafficStats pins the per-uid counters at zero, so only the totals set through
 * ShadowTrafficStats vary. Each test opens the activity through open(), which keeps the controller
 * so the test can destroy it. The first test sleeps in real time and then drains the main looper
 * so the activity's samples reach the views. The second test skips sampling entirely and hands
 * SpeedUpdateHandler a built message directly.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Message;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * Installs CountingTrafficStats for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetWorkSpeedActivityTest.CountingTrafficStats.class)
public class NetWorkSpeedActivityTest {
    /** The host's per-app counters are unsupported under Robolectric; a device's are not. */
    @Implements(TrafficStats.class)
    public static class CountingTrafficStats extends ShadowTrafficStats {
        /**
         * Returns 0 for every uid, which keeps the per-app counters fixed. The speeds are driven
         * by setTotalRxBytes and setTotalTxBytes only.
         */
        @Implementation
        protected static long getUidRxBytes(int uid) { return 0; }

        @Implementation
        protected static long getUidTxBytes(int uid) { return 0; }
    }

    /**
     * Overwritten by each open() call, so it always refers to the activity opened last.
     */
    private ActivityController<NetWorkSpeedActivity> controller;

    private NetWorkSpeedActivity open() {
        // setup() takes the activity through create, start and resume before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetWorkSpeedActivity.class).putExtra("isConnect", true);
        controller = Robolectric.buildActivity(NetWorkSpeedActivity.class, intent).setup();
        return controller.get();
    }

    private LineData chartData(NetWorkSpeedActivity activity) {
        // The tests read data set 0 of this LineData, the single series they check.
        return ((LineChart) activity.findViewById(R.id.speed_chart)).getData();
    }

    @Test
    public void showsTheSpeedFromTheCountersAndKeepsSixtyPoints() throws Exception {
        // Totals start at zero, so the samples taken before the jump show no traffic.
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
        NetWorkSpeedActivity activity = open();
        // A short real-time wait followed by a looper drain is enough for the series to already
        // hold its full 60 points before any traffic.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(60, chartData(activity).getDataSetByIndex(0).getEntryCount());

        // Adds 150 KB received and 30 KB sent, then waits 1.5 s. The checks accept a download in
        // (80, 150] and an upload in (16, 30], so they pass whether the jump landed in one sample
        // or was spread over two.
        ShadowTrafficStats.setTotalRxBytes(150 * 1024);
        ShadowTrafficStats.setTotalTxBytes(30 * 1024);
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        String download = ((TextView) activity.findViewById(R.id.speed_download)).getText().toString();
        String upload = ((TextView) activity.findViewById(R.id.speed_upload)).getText().toString();
        // Each readout is a number followed by KB/S. Stripping the suffix leaves text for
        // parseFloat, and any other format makes it throw.
        float down = Float.parseFloat(download.replace("KB/S", ""));
        float up = Float.parseFloat(upload.replace("KB/S", ""));
        assertTrue(download, down > 80 && down <= 150);
        assertTrue(upload, up > 16 && up <= 30);
        LineData data = chartData(activity);
        assertEquals(60, data.getDataSetByIndex(0).getEntryCount());
        // The newest point sits at index 59 and must equal the shown download plus 1. A download
        // reading of 120 would therefore plot as 121.
        assertEquals(down + 1, data.getDataSetByIndex(0).getValue(59), 0.01f);
        // More x labels than points means the labels keep growing while the series stays capped at
        // 60.
        assertTrue(data.getXValCount() > 60);
        controller.destroy();
    }

    @Test
    public void usedRateBonusShowsTheExtraTenthHighlighted() {
        ConfigPrefs.setRateStarConnectInfoUsed(true);
        NetWorkSpeedActivity activity = open();
        // The activity is destroyed first so that only the direct handler call changes the text.
        // Its views can still be found afterwards.
        controller.destroy();
        Message message = Message.obtain();
        message.what = 100;
        Bundle speeds = new Bundle();
        speeds.putFloat("download", 50f);
        speeds.putFloat("upload", 10f);
        message.setData(speeds);
        // A message with what 100, download 50 and upload 10 goes straight into handleMessage,
        // bypassing any queue. With the flag used, a tenth of 50 adds 5.00, giving 50.00+5.00KB/S.
        new SpeedUpdateHandler(activity).handleMessage(message);
        CharSequence text = ((TextView) activity.findViewById(R.id.speed_download)).getText();
        assertEquals("50.00+5.00KB/S", text.toString());
        // The first ForegroundColorSpan must cover exactly the 5.00 part. If there is no span at
        // all, indexing spans[0] throws.
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals("5.00", text.subSequence(((Spanned) text).getSpanStart(spans[0]), ((Spanned) text).getSpanEnd(spans[0])).toString());
    }
}
