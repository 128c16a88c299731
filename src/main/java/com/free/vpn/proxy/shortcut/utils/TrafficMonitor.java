/*
 * Measures device-wide download and upload rates in KB/s. Each rate is posted to the handler as
 * message 100, with the floats "download" and "upload". startMonitoring records the baseline
 * counters and time, then starts a SampleThread. stopMonitoring sets the volatile flag that ends
 * that thread. The counters are shared between the starting thread and the sampling thread.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.free.vpn.proxy.shortcut.base.BaseApplication;

public class TrafficMonitor {

    volatile boolean stopped; // 是否需要停止状态更新
    private long lastRxKb = 0;
    private long lastTxKb = 0;
    private long lastTime = 0;

    /**
     * The alternative loop that reschedules itself through PollTask. It checks this field and the
     * stopped flag.
     */
    Runnable pollTask = new PollTask(this);
    private Handler handler;

    public TrafficMonitor(Handler handler) {
        this.handler = handler;
    }

    public void startMonitoring() {
        lastRxKb = readRxKb();
        lastTxKb = readTxKb();
        lastTime = System.currentTimeMillis();

        stopped = false;
        new SampleThread(this).start();
    }

    public void stopMonitoring() {
        stopped = true;
    }

    private long readRxKb() {
        // The per-UID call only tests for support. The value returned is total device traffic in
        // KB, or 0 when per-UID stats are unsupported.
        return TrafficStats.getUidRxBytes(BaseApplication.getInstance().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalRxBytes() / 1024);
    }

    private long readTxKb() {
        return TrafficStats.getUidTxBytes(BaseApplication.getInstance().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalTxBytes() / 1024);
    }

    final void reportSpeed() {
        long rxKb = readRxKb();
        long txKb = readTxKb();
        long timeNow = System.currentTimeMillis();
        // For example, 300 KB more over 1500 ms gives 300 × 1000 / 1500 = 200 KB/s. Equal
        // timestamps give a float Infinity or NaN rather than an exception.
        float down = (float) ((rxKb - lastRxKb) * 1000L) / (float) (timeNow - lastTime);
        float up = (float) ((txKb - lastTxKb) * 1000L) / (float) (timeNow - lastTime);

        // The baseline moves forward, so each report covers only the interval since the previous
        // one.
        lastTime = timeNow;
        lastRxKb = rxKb;
        lastTxKb = txKb;
        Message msg = handler.obtainMessage();
        // The receiving handler must match this message code.
        msg.what = 100;
        Bundle bundle = new Bundle();
        bundle.putFloat("upload", up);
        bundle.putFloat("download", down);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
