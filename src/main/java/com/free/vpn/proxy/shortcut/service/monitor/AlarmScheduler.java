package com.free.vpn.proxy.shortcut.service.monitor;

import android.os.Handler;
import android.os.HandlerThread;

public class AlarmScheduler {

    private static AlarmScheduler instance;

    public ServiceTask callback;

    private AlarmTask tickTask;

    private Handler handler;

    private HandlerThread thread;

    private long delayMillis = 0L;

    private volatile boolean scheduled = false;

    public AlarmScheduler() {
        initThread();
    }

    private void initThread() {
        // The handler is bound to this thread's looper, so ticks never run on the main thread.
        thread = new HandlerThread("app_alarm");
        thread.start();
        handler = new Handler(thread.getLooper());
        tickTask = new AlarmTask();
    }

    public static synchronized AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler();
        }
        return instance;
    }

    public void cancel() {
        handler.removeCallbacks(tickTask);
        scheduled = false;
    }

    /**
     * While a tick is pending, this only updates the delay, which the task uses on its next
     * repost.
     */
    public void schedule(long delay) {
        delayMillis = delay;
        if (!scheduled) {
            // Recreates the thread if it has ended, so posting never targets a dead looper.
            if (!thread.isAlive()) {
                initThread();
            }
            // Set before posting: a zero-delay tick may run at once on the alarm thread and clear it.
            scheduled = true;
            handler.postDelayed(tickTask, delayMillis);
        }
    }

    // Reposts itself every delayMillis until cancelled
    class AlarmTask implements Runnable {

        @Override
        public void run() {
            // A zero delay ends the run; clearing the flag lets a later schedule post again.
            if (delayMillis == 0 || !scheduled) {
                scheduled = false;
                return;
            }

            // Reposting before the callback lets a cancel() made inside execute remove the pending
            // tick.
            handler.postDelayed(this, delayMillis);
            callback.execute();
        }
    }
}
