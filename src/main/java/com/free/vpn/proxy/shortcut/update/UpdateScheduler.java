/*
 * Singleton that, every twelve hours, stores the current time as the last report time and logs a
 * "Default" event through FirebaseTracker. scheduleUpdates reads the stored time so the
 * twelve-hour spacing carries on from the last report.
 */
package com.free.vpn.proxy.shortcut.update;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UpdateScheduler {
    private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    private UpdateScheduler() {
    }

    public static UpdateScheduler getInstance() {
        // The instance is created once, when SingletonHolder is first loaded by this call.
        return SingletonHolder.instance;
    }

    public void scheduleUpdates() {
        long lastReportTime = ConfigPrefs.getLastReportTime();
        long delayTime = System.currentTimeMillis() - lastReportTime;

        // A negative stored time, or one at least twelve hours old, runs the first report at once;
        // otherwise it waits the remainder. Example: a report 3 hours ago gives delayTime
        // 10,800,000 ms and a first delay of 43,200,000 − 10,800,000 = 32,400,000 ms, nine hours.
        if (lastReportTime < 0 || delayTime >= 1000 * 60 * 60 * 12) {
            // 60 * 60 * 12 seconds is the same twelve hours as the millisecond period below; each
            // call adds another repeating task, so call it once.
            executor.scheduleAtFixedRate(new UpdateTask(), 0, 60 * 60 * 12, TimeUnit.SECONDS);
        } else {
            // wait for the rest of the 12 hours since the last report
            executor.scheduleAtFixedRate(new UpdateTask(), 1000 * 60 * 60 * 12 - delayTime, 1000 * 60 * 60 * 12, TimeUnit.MILLISECONDS);
        }
    }

    private static class SingletonHolder {
        private static final UpdateScheduler instance = new UpdateScheduler();
    }

    private class UpdateTask implements Runnable {
        @Override
        public void run() {
            try {
                // Saved before logging, so a failed log still counts for the next schedule;
                // catching the exception keeps the periodic task from being cancelled.
                ConfigPrefs.setLastReportTime(System.currentTimeMillis());
                FirebaseTracker.getInstance(BaseApplication.getInstance()).logEventId("Default");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
