/*
 * A thread that calls monitor.reportSpeed every 1.5 s until monitor.stopped is set. An interrupt
 * is only logged and the loop goes on, so only the flag ends it.
 */
package com.free.vpn.proxy.shortcut.utils;

class SampleThread extends Thread {
    final TrafficMonitor monitor;

    SampleThread(TrafficMonitor trafficMonitor) {
        monitor = trafficMonitor;
    }

    @Override
    public void run() {
        super.run();
        while (!monitor.stopped) {
            monitor.reportSpeed();
            try {
                Thread.sleep(1500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
