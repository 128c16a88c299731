/*
 * Checks whether probeUrl answers HTTP 200 within five seconds and reports once, with status 2.
 * When a connection exists, run starts a TimeoutWatcher thread and then makes the request;
 * markDone lets whichever of the two finishes first report. A 200 in time gives latency 0, while a
 * failed, non-200 or slow request is left to the watcher, which reports latency 3000 after the
 * limit. Without a connection run reports latency 3000 at once and starts no watcher.
 */
package com.free.vpn.proxy.shortcut.node.probe;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.node.model.ServerItem;
import com.free.vpn.proxy.shortcut.utils.NetworkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ProbeTask extends BaseProbeTask {

    /**
     * Volatile so the watcher's spin loop sees the flag set under markDone on the request thread.
     */
    volatile boolean done = false;
    ServerItem item;
    private final int timeout = 5000;
    private Thread timeoutThread = null;

    @Override
    public void run() {

        if (!isEnabled()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.item = new ServerItem();
        if (NetworkUtils.isConnected(BaseApplication.getInstance().getApplicationContext())) {
            // The watcher starts before the request, so the five seconds include the request's own
            // time.
            startTimeout(timeout);
            // markDone is tried only after a 200; if the watcher already reported, this result is
            // dropped. A false from isReachable reports nothing here and waits for the watcher.
            if (isReachable(probeUrl) && markDone()) {
                this.item.setLatency(0);
                this.listener.onResult(2, this.item);
            }
        } else {
            // No connection: report directly, since no watcher was started to do it.
            this.item.setLatency(3000);
            this.listener.onResult(2, this.item);
        }
    }

    private boolean isReachable(String target) {

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            // Redirects are not followed, so a 301 or 302 counts as unreachable; only 200 is
            // success.
            connection.setInstanceFollowRedirects(false);
            // Connect and read are each limited to 2500 ms, the two adding up to the watcher's
            // 5000 ms.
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
     * Sets done and tells whether this call set it, so that only one of the request and the
     * watcher reports.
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
        this.timeoutThread = new Thread(new TimeoutWatcher(this, startTime, timeoutMillis));
        this.timeoutThread.setName("timeOutThread" + System.currentTimeMillis());
        this.timeoutThread.start();
    }

    /**
     * Clearing the field after interrupting makes a second call do nothing.
     */
    final void cancelTimeout() {
        if (this.timeoutThread != null) {
            this.timeoutThread.interrupt();
            this.timeoutThread = null;
        }
    }

}
