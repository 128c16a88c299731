/*
 * Implementations put their periodic work in execute, which takes and returns nothing.
 */
package com.free.vpn.proxy.shortcut.service.monitor;

/**
 * The work AlarmScheduler runs on each tick.
 */
public interface ServiceTask {
    void execute();
}
