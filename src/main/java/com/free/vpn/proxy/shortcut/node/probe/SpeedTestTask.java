/*
 * Measures download speed from probeUrl and reports the result through the listener with status 3.
 * On Wi-Fi it starts a SpeedTimeoutWatcher, checks that the URL answers 200, then reads the body
 * in 4 KB chunks while updating speedInfo; when five seconds pass, the watcher reports and picks
 * latency from the speed reached. On 4G or 3G it reports latency 0 at once without a test, and on
 * any other network type latency 3000 with speed 10.0. The done flag and markDone are shared by
 * the reading thread, the watcher and DelayedFailureTask so that at most one report claims the run
 * through markDone.
 */
package com.free.vpn.proxy.shortcut.node.probe;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.model.SpeedInfo;
import com.free.vpn.proxy.shortcut.node.model.ServerItem;
import com.free.vpn.proxy.shortcut.utils.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;

public class SpeedTestTask extends BaseProbeTask {
    /**
     * Volatile so the read loop and the watcher's spin loop each see the other's writes.
     */
    volatile boolean done = false;
    ServerItem item;
    /**
     * Also read by the watcher and DelayedFailureTask on their own threads; speed writes are
     * synchronized on this object.
     */
    SpeedInfo speedInfo;
    private final int timeout = 5000;
    private Thread timeoutThread = null;

    @Override
    public void run() {

        if (!isEnabled()) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.item = new ServerItem();
        this.speedInfo = new SpeedInfo();
        // The type strings are compared exactly; anything other than "WIFI", "4G" or "3G" falls to
        // the last branch.
        if (NetworkUtils.getNetworkType(BaseApplication.getInstance().getApplicationContext()).equals("WIFI")) {
            // Started before the reachability check, so the five-second limit covers it too.
            startTimeout(this.timeout);
            boolean access = isReachable(probeUrl);
            // An unreachable URL reports latency 3000 at once, unless the watcher has already
            // claimed the report.
            if (!access) {
                if (markDone()) {
                    this.item.setLatency(3000);
                    this.item.setResult(this.speedInfo);
                    this.listener.onResult(3, this.item);
                }
            } else {
                Object lock = new Object();
                try {
                    // A second connection fetches the body; the one used by isReachable was
                    // disconnected.
                    URLConnection conn = new URL(probeUrl).openConnection();
                    // A stalled server ends the read with an error instead of holding the thread.
                    conn.setConnectTimeout(this.timeout);
                    conn.setReadTimeout(this.timeout);
                    long beginTime = System.currentTimeMillis();
                    // getContentLength gives -1 when the length is unknown; then nowBytes never
                    // equals totalBytes and only the other update triggers apply.
                    this.speedInfo.totalBytes = conn.getContentLength();
                    this.speedInfo.nowBytes = 0;
                    InputStream is = conn.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] bytes = new byte[4096];
                    int length = 0;
                    long time = 0;
                    int i = 0;
                    // Stops at end of stream or once done is set, either by the five-second check
                    // below or by the watcher's markDone.
                    while ((length = bis.read(bytes)) != -1 && (!done)) {
                        this.speedInfo.nowBytes += length;
                        time = System.currentTimeMillis() - beginTime;
                        // More than 5000 ms since beginTime: the loop sets timedOut and done
                        // itself and interrupts the watcher.
                        if (time > 5000) {
                            synchronized (lock) {
                                this.speedInfo.timedOut = true;
                                done = true;
                            }
                            cancelTimeout();
                        }
                        // Speed is recomputed on every third chunk (i = 0, 3, 6, ...), on the
                        // chunk that hits the time limit, and on the last chunk of a known length;
                        // time != 0 keeps it from dividing by zero.
                        if (time != 0 && (i % 3 == 0 || this.speedInfo.timedOut || this.speedInfo.nowBytes == this.speedInfo.totalBytes)) {
                            // Example: 2,048,000 bytes after 2000 ms gives 2,048,000 / 2000 =
                            // 1024, times 1000 = 1,024,000, divided by 1024 = 1000 KB per second.
                            synchronized (this.speedInfo) {
                                // KB per second
                                this.speedInfo.speed = this.speedInfo.nowBytes / time * 1000 / 1024;
                            }
                        }
                        i++;
                    }
                    // Nothing is reported on this path; when the stream ends before done is set,
                    // the watcher reports at the five-second mark.
                    bis.close();
                    is.close();
                    return;
                } catch (Exception e) {
                    // Any failure during the download, if nothing has claimed the report yet, sets
                    // timeout to -2 and has DelayedFailureTask report latency 3000 one second
                    // later on a Timer thread.
                    if (markDone()) {
                        synchronized (lock) {
                            this.speedInfo.timeout = -2;
                            new Timer().schedule(new DelayedFailureTask(this), 1000);
                        }
                    }
                    e.printStackTrace();
                }
            }
        } else if (NetworkUtils.getNetworkType(BaseApplication.getInstance().getApplicationContext()).equals("4G")) {
            // 4G and 3G run no test: speedInfo is reported as newly constructed, with latency 0.
            this.item.setResult(this.speedInfo);
            this.item.setLatency(0);
            this.listener.onResult(3, this.item);
        } else if (NetworkUtils.getNetworkType(BaseApplication.getInstance().getApplicationContext()).equals("3G")) {
            this.item.setResult(this.speedInfo);
            this.item.setLatency(0);
            this.listener.onResult(3, this.item);
        } else {
            // Any other type, including no network at all, reports speed 10.0 with latency 3000.
            this.speedInfo.speed = 10.0;
            this.item.setResult(this.speedInfo);
            this.item.setLatency(3000);
            this.listener.onResult(3, this.item);
        }
    }

    private boolean isReachable(String target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            // Redirects are not followed, so only a direct 200 counts; any other code or an
            // IOException gives false.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(2500);
            connection.setReadTimeout(2500);
            connection.setUseCaches(false);
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Sets done and tells whether this call set it, so that only one path reports.
     */
    synchronized boolean markDone() {
        if (done) {
            return false;
        }
        done = true;
        return true;
    }

    private void startTimeout(long timeoutMillis) {
        long startTime = System.currentTimeMillis();
        this.timeoutThread = new Thread(new SpeedTimeoutWatcher(this, startTime, timeoutMillis));
        this.timeoutThread.setName("timeOutThread" + System.currentTimeMillis());
        this.timeoutThread.start();
    }

    final void cancelTimeout() {
        if (this.timeoutThread != null) {
            this.timeoutThread.interrupt();
            this.timeoutThread = null;
        }
    }
}
