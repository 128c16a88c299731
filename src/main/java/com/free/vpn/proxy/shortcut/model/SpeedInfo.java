/*
 * Mutable holder for one speed measurement: total and current byte counts, time, computed speed
 * and timeout values, with a toString for logging.
 */
package com.free.vpn.proxy.shortcut.model;

/**
 * The network speed
 */
public class SpeedInfo {

    public int totalBytes;
    public int nowBytes;
    public long time;
    public double speed;
    public boolean timedOut;
    public int timeout;

    @Override
    public String toString() {
        // In the output, the first "timeout" label shows the timedOut flag and the second shows
        // the timeout number.
        return "SpeedInfo{" +
                "total=" + totalBytes +
                ", now=" + nowBytes +
                ", time=" + time +
                ", speed=" + speed +
                ", timeout=" + timedOut +
                ", timeout=" + timeout +
                '}';
    }
}
