package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.utils.TrafficMonitor;
import com.github.mikephil.charting.c.c;
import com.github.mikephil.charting.c.f;
import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.d.o;
import com.github.mikephil.charting.d.q;
import com.github.mikephil.charting.d.r;

/**
 * Speed monitor activity with real-time chart display.
 */
public class NetWorkSpeedActivity extends BaseActivity {

    boolean needsRefresh;
    private TrafficMonitor speedMonitor = null;
    TextView downloadView = null;
    TextView uploadView = null;
    private LineChart speedChart = null;
    private TextView vpnStateView;
    private Handler handler = new SpeedUpdateHandler(this);
    private boolean isConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isConnected is read from the intent before initViews, because initViews picks the VPN
        // state background from it.
        setContentView(R.layout.activity_network_speed);

        Analytics.logEvent("speedmonitor_pagestart", null);
        isConnected = getIntent().getBooleanExtra("isConnect", false);
        initViews();
        // addEntry reads speedChart.getData(), and setupChart is what sets that data, so the chart
        // is set up before the monitor is created and started.
        setupChart();
        // The monitor receives the handler, which is why onDestroy stops the monitor before it
        // clears the handler.
        speedMonitor = new TrafficMonitor(handler);
        speedMonitor.startMonitoring();
        if (isConnected) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConfigPrefs.isRateStarSpeedupUsed()) {
            needsRefresh = true;
        }
    }

    private void initViews() {
        downloadView = (TextView) findViewById(R.id.speed_download);
        uploadView = (TextView) findViewById(R.id.speed_upload);
        Toolbar toolbar = (Toolbar) findViewById(R.id.speed_toolbar);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        speedChart = (LineChart) findViewById(R.id.speed_chart);
        vpnStateView = (TextView) findViewById(R.id.vpn_state);
        if (isConnected) {
            vpnStateView.setBackgroundResource(R.color.speed_vpn_connect_color);
        } else {
            vpnStateView.setBackgroundResource(R.color.speed_vpn_noconnect_color);
        }
    }

    private void setupChart() {
        speedChart.setTouchEnabled(false);
        speedChart.setDragEnabled(false);

        speedChart.setDescription("");
        // disable 2D zoom
        speedChart.setScaleEnabled(false);
        // disable background grids
        speedChart.setDrawGridBackground(false);
        // disable pinch zoom to keep x and y axis zoom independently.
        speedChart.setPinchZoom(false);
        // white background
        speedChart.setBackgroundColor(Color.WHITE);
        speedChart.setNoDataTextDescription("");

        q data = new q();
        data.b(Color.WHITE);
        speedChart.setData(data);
        c legend = speedChart.getLegend();
        legend.a(c.b_2.LINE);
        legend.b(Color.WHITE);
        legend.b(false);

        f xAxis = speedChart.getXAxis();
        xAxis.b(0);
        xAxis.a(false);
        xAxis.c(true);
        xAxis.c(2);
        xAxis.b(true);
        xAxis.a(f.a_2.BOTTOM);

        g leftAxis = speedChart.getAxisLeft();
        leftAxis.b(getResources().getColor(R.color.speed_text_color));
        leftAxis.a(false);
        leftAxis.a(0);
        leftAxis.a(6, true);
        leftAxis.c(true);
        // setAxisMaximum makes this same call later, and 100 is also what it picks for values
        // below 20.
        leftAxis.a(100f);
        leftAxis.a(true);
        leftAxis.a(new SpeedAxisFormatter(this));

        g rightAxis = speedChart.getAxisRight();
        rightAxis.a(false);
        rightAxis.b(false);
    }

    /**
     * The download and upload arguments are used only in the else branch. In the first branch, 60
     * zero-valued entries are added to each set instead.
     */
    final void addEntry(float download, float upload) {
        q data = speedChart.getData();

        r downloadSet = data.a(0);
        r uploadSet = data.a(1);
        // Index 0 is read back as the download set and index 1 as the upload set. Keep the
        // download set added first so the indices passed to data.a(entry, 0) and data.a(entry, 1)
        // stay matched.
        if (downloadSet == null) {
            downloadSet = createDownloadDataSet();
            data.a(downloadSet);
        }
        if (uploadSet == null) {
            uploadSet = createUploadDataSet();
            data.a(uploadSet);
        }

        if (data.k()<60) {
            for (int i = 0; i< 60; i++) {
                data.a("" + data.k());
                o downloadEntry = new o(0f, downloadSet.j());
                o uploadEntry = new o(0f, downloadSet.j());
                data.a(downloadEntry, 0); // add entry to dataset
                data.a(uploadEntry, 1); // add entry to dataset

                // let's start with a view port of 60 entries maximum
                speedChart.h();
                speedChart.setVisibleXRangeMaximum(60f);
                speedChart.a(data.k() - 5);
            }
        } else {
            data.a("" + data.k());
            // Each stored value is the argument plus one, so a reading of 0 is plotted as 1.
            o downloadEntry = new o(download + 1, downloadSet.j());
            o uploadEntry = new o(upload + 1, downloadSet.j());
            data.a(downloadEntry, 0); // add entry to dataset
            data.a(uploadEntry, 1); // add entry to dataset

            // let's start with a view port of 60 entries maximum
            speedChart.h();
            speedChart.setVisibleXRangeMaximum(60f);
            speedChart.a(data.k() - 5);
            data.a(downloadSet.j() - 60, downloadSet.j());
            // The value passed here is rounded up by setAxisMaximum into the left axis top.
            setAxisMaximum(data.e());
        }
    }

    private r createDownloadDataSet() {
        r downloadSet = new r(null, "");
        downloadSet.a(g.a_2.LEFT);
        downloadSet.d(getResources().getColor(R.color.speed_download_line_color));
        downloadSet.h(Color.WHITE);
        downloadSet.b(true);
        downloadSet.c(1f);
        downloadSet.b(0f);
        downloadSet.c(true);
        downloadSet.a(.2f);
        downloadSet.j(200);
        downloadSet.i(getResources().getColor(R.color.speed_download_fill_color));
        downloadSet.a(new EmptyValueFormatter(this));
        downloadSet.a(true);
        return downloadSet;
    }

    private r createUploadDataSet() {
        r uploadSet = new r(null, "");
        uploadSet.a(g.a_2.LEFT);
        uploadSet.d(getResources().getColor(R.color.speed_upload_line_color));
        uploadSet.h(Color.WHITE);
        uploadSet.b(true);
        uploadSet.c(1f);
        uploadSet.b(0f);
        uploadSet.c(true);
        uploadSet.a(.2f);
        uploadSet.j(200);
        uploadSet.i(getResources().getColor(R.color.speed_upload_fill_color));
        uploadSet.a(new EmptyLabelFormatter(this));
        uploadSet.a(true);
        return uploadSet;
    }

    /**
     * The axis top is rounded strictly above max, so an exact multiple still moves up one step.
     * With max 15 the top is 100. With max 250 it is 100 - 50 + 250 = 300, and with max 300 it is
     * 400. With max 1500 it is 1024 - 476 + 1500 = 2048.
     */
    private void setAxisMaximum(float max) {
        g leftAxis = speedChart.getAxisLeft();
        float newAxisMaximum;
        if (max < 20) {
            newAxisMaximum = 100;
        } else {
            // The cast applies to max before the division, so this is integer division and unit >
            // 0 exactly when max >= 1024.
            int unit = (int) max / 1024;
            if (unit > 0) {
                // show MB
                newAxisMaximum = 1024 - (max % 1024) + max;
            } else {
                // show KB
                newAxisMaximum = 100 - (max % 100) + max;
            }
        }
        leftAxis.a(newAxisMaximum);
    }

    SpannableStringBuilder buildHighlightedText(String content) {
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        text.setSpan(new ForegroundColorSpan(Color.RED),
                content.length() - 8, content.length() - 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return text;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop the monitor first, then drop any queued messages with what = 100, so nothing queued
        // is handled after destruction.
        if (speedMonitor != null) {
            speedMonitor.stopMonitoring();
            speedMonitor = null;
        }
        if (handler != null) {
            handler.removeMessages(100);
            handler = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
