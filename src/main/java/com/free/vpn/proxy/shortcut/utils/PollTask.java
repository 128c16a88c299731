/*
 * A Runnable that reports speed and schedules itself again on TaskScheduler every 1.5 s. The chain
 * continues only while the monitor is running and monitor.pollTask is still this instance.
 * Stopping the monitor or replacing pollTask ends the chain at its next run.
 */
package com.free.vpn.proxy.shortcut.utils;

class PollTask implements Runnable {
    final TrafficMonitor monitor;

    PollTask(TrafficMonitor trafficMonitor) {
        monitor = trafficMonitor;
    }

    @Override
    public void run() {
        if (!monitor.stopped && monitor.pollTask == this) {
            monitor.reportSpeed();
            com.async.task.TaskScheduler.postDelayed(monitor.pollTask, 1500L);
        }
    }
}
