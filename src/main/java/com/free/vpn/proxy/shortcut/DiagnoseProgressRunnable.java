/*
 * Drives the diagnose screen's progress bar by rescheduling itself until the bar is full or the
 * task is replaced.
 */
package com.free.vpn.proxy.shortcut;

import com.async.task.TaskScheduler;

class DiagnoseProgressRunnable implements Runnable {
    final ConnectDiagnoseActitvity activity;

    DiagnoseProgressRunnable(ConnectDiagnoseActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // only the currently scheduled task keeps advancing the progress
        if (this.activity.timeoutTask != null && this.activity.timeoutTask == this && this.activity.active) {
            this.activity.step = this.activity.step + 1;
            // Each step adds 13.5: step 1 gives 13.5, step 2 gives 27, and so on.
            this.activity.progressView.setProgress(this.activity.step * 13.5f);
            if (this.activity.progressView.getProgress() == this.activity.progressView.getMaxProgress()) {
                // Reaching the maximum clears active, so the repost below is the last one that
                // does anything.
                this.activity.active = false;
            }
            TaskScheduler.postDelayed(this.activity.timeoutTask, this.activity.progressLimit);
        }
    }
}
