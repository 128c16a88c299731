/*
 * Shows live download and upload speed on a scrolling line chart, with a coloured banner showing
 * whether the VPN is connected, read from the "isConnect" intent extra. onCreate reads that extra,
 * builds the views and an empty chart, then starts a TrafficMonitor built around the activity's
 * handler. addEntry appends one download and one upload point per call and rescales the left axis
 * to the last 60 points. onDestroy stops the monitor and clears the handler's pending messages.
 */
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Speed monitor activity with real-time chart display.
 */
public class NetWorkSpeedActivity extends BaseActivity {

    /**
     * Set to true in onResume when ConfigPrefs.isRateStarSpeedupUsed() returns true; nothing in
     * this class reads it or sets it back to false.
     */
    boolean needsRefresh;
    private TrafficMonitor speedMonitor = null;
    TextView downloadView = null;
    TextView uploadView = null;
    private LineChart speedChart = null;
    private TextView vpnStateView;
    /**
     * Built when the field is initialised, so it already exists when onCreate hands it to
     * TrafficMonitor; onDestroy clears its messages and sets it to null.
     */
    private Handler handler = new SpeedUpdateHandler(this);
    private boolean isConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_speed);

        Analytics.logEvent("speedmonitor_pagestart", null);
        // Must be read before initViews, which picks the state banner colour from this flag.
        isConnected = getIntent().getBooleanExtra("isConnect", false);
        initViews();
        setupChart();
        // The monitor holds the handler and is started here; onDestroy stops it and drops the
        // reference.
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

        // The chart starts with an empty LineData so that addEntry always finds data and only has
        // to create the two data sets on its first call.
        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);
        speedChart.setData(data);
        Legend legend = speedChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextColor(Color.WHITE);
        legend.setEnabled(false);

        XAxis xAxis = speedChart.getXAxis();
        // A colour value of 0 is fully transparent ARGB, so the x labels, which are just running
        // index strings, take up space but are not visible.
        xAxis.setTextColor(0);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = speedChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.speed_text_color));
        leftAxis.setDrawGridLines(false);
        // Starts at a 0 to 100 range with exactly 6 labels forced, which gives steps of 0, 20, 40,
        // 60, 80 and 100; setAxisMaximum later replaces the top value.
        leftAxis.setAxisMinValue(0);
        leftAxis.setLabelCount(6, true);
        leftAxis.setDrawLabels(true);
        leftAxis.setAxisMaxValue(100f);
        // Because this call comes after the earlier false, the left axis ends up drawing grid
        // lines.
        leftAxis.setDrawGridLines(true);
        leftAxis.setValueFormatter(new SpeedAxisFormatter(this));

        YAxis rightAxis = speedChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
    }

    /**
     * Adds one sample to the chart. The first call pads the chart with 60 zero points, and the
     * download and upload arguments are not plotted on that call. Every later call appends one
     * real point to each line, keeps 60 points in view near the newest one, and resizes the y axis
     * to fit.
     */
    final void addEntry(float download, float upload) {
        LineData data = speedChart.getData();

        LineDataSet downloadSet = data.getDataSetByIndex(0);
        LineDataSet uploadSet = data.getDataSetByIndex(1);
        // Index 0 is read back as the download set and index 1 as the upload set. Keep the
        // download set added first so the indices passed to data.addEntry(entry, 0) and
        // data.addEntry(entry, 1) stay matched.
        if (downloadSet == null) {
            downloadSet = createDownloadDataSet();
            data.addDataSet(downloadSet);
        }
        if (uploadSet == null) {
            uploadSet = createUploadDataSet();
            data.addDataSet(uploadSet);
        }

        // Loops a fixed 60 times whenever fewer than 60 x values exist. On the first call this
        // takes the x count from 0 to 60, and the else branch handles every call after that.
        if (data.getXValCount()<60) {
            for (int i = 0; i< 60; i++) {
                data.addXValue("" + data.getXValCount());
                Entry downloadEntry = new Entry(0f, downloadSet.getEntryCount());
                // Both entries take their x index from the download set's count, so each download
                // and upload point lands on the same x position.
                Entry uploadEntry = new Entry(0f, downloadSet.getEntryCount());
                data.addEntry(downloadEntry, 0); // add entry to dataset
                data.addEntry(uploadEntry, 1); // add entry to dataset

                // let's start with a view port of 60 entries maximum
                speedChart.notifyDataSetChanged();
                speedChart.setVisibleXRangeMaximum(60f);
                speedChart.moveViewToX(data.getXValCount() - 5);
            }
        } else {
            data.addXValue("" + data.getXValCount());
            // Each plotted value is the sample plus 1, so a sample of 0 is drawn at 1.
            Entry downloadEntry = new Entry(download + 1, downloadSet.getEntryCount());
            Entry uploadEntry = new Entry(upload + 1, downloadSet.getEntryCount());
            data.addEntry(downloadEntry, 0); // add entry to dataset
            data.addEntry(uploadEntry, 1); // add entry to dataset

            // let's start with a view port of 60 entries maximum
            speedChart.notifyDataSetChanged();
            speedChart.setVisibleXRangeMaximum(60f);
            speedChart.moveViewToX(data.getXValCount() - 5);
            // Recomputes the y range over only the last 60 entries. With 75 entries, for example,
            // this uses indices 15 to 75, so getYMax reflects the visible window rather than the
            // whole history.
            data.calcMinMax(downloadSet.getEntryCount() - 60, downloadSet.getEntryCount());
            setAxisMaximum(data.getYMax());
        }
    }

    private LineDataSet createDownloadDataSet() {
        LineDataSet downloadSet = new LineDataSet(null, "");
        downloadSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        downloadSet.setColor(getResources().getColor(R.color.speed_download_line_color));
        downloadSet.setCircleColor(Color.WHITE);
        downloadSet.setDrawCircles(true);
        downloadSet.setLineWidth(1f);
        downloadSet.setCircleRadius(0f);
        downloadSet.setDrawFilled(true);
        downloadSet.setCubicIntensity(.2f);
        downloadSet.setFillAlpha(200);
        downloadSet.setFillColor(getResources().getColor(R.color.speed_download_fill_color));
        downloadSet.setValueFormatter(new EmptyValueFormatter(this));
        downloadSet.setDrawValues(true);
        return downloadSet;
    }

    private LineDataSet createUploadDataSet() {
        LineDataSet uploadSet = new LineDataSet(null, "");
        uploadSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        uploadSet.setColor(getResources().getColor(R.color.speed_upload_line_color));
        uploadSet.setCircleColor(Color.WHITE);
        uploadSet.setDrawCircles(true);
        uploadSet.setLineWidth(1f);
        uploadSet.setCircleRadius(0f);
        uploadSet.setDrawFilled(true);
        uploadSet.setCubicIntensity(.2f);
        uploadSet.setFillAlpha(200);
        uploadSet.setFillColor(getResources().getColor(R.color.speed_upload_fill_color));
        uploadSet.setValueFormatter(new EmptyLabelFormatter(this));
        uploadSet.setDrawValues(true);
        return uploadSet;
    }

    /**
     * Picks a y axis top that sits just above max. Below 20 it is fixed at 100. From 1024 up it is
     * the next multiple of 1024 above max: 1500 gives 1024 - 476 + 1500 = 2048, and an exact 2048
     * gives 3072. Otherwise it is the next multiple of 100 above max: 250 gives 300, and 300 gives
     * 400.
     */
    private void setAxisMaximum(float max) {
        YAxis leftAxis = speedChart.getAxisLeft();
        float newAxisMaximum;
        if (max < 20) {
            newAxisMaximum = 100;
        } else {
            // The cast applies to max before the division, so this is integer division; 1023.9
            // gives 0 and so takes the KB branch.
            int unit = (int) max / 1024;
            if (unit > 0) {
                // show MB
                newAxisMaximum = 1024 - (max % 1024) + max;
            } else {
                // show KB
                newAxisMaximum = 100 - (max % 100) + max;
            }
        }
        leftAxis.setAxisMaxValue(newAxisMaximum);
    }

    /**
     * Colours the four characters that start eight from the end of the text red; with a 12
     * character string this covers indices 4 to 7. Content shorter than 8 characters gives a
     * negative start, and setSpan throws.
     */
    SpannableStringBuilder buildHighlightedText(String content) {
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        text.setSpan(new ForegroundColorSpan(Color.RED),
                content.length() - 8, content.length() - 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return text;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the monitor before the handler's messages are removed, so no new samples are
        // produced while the handler is being cleared.
        if (speedMonitor != null) {
            speedMonitor.stopMonitoring();
            speedMonitor = null;
        }
        if (handler != null) {
            // Removes only the pending messages whose what value is 100; messages with any other
            // what value stay queued.
            handler.removeMessages(100);
            handler = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
