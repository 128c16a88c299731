/*
 * Runnable that LoadTask posts to the main-thread handler to pass the collected DeviceInfo to the
 * task's success callback.
 */
package com.anchorfree.hydrasdk.api.deviceinfo;

class DeliverSuccess implements Runnable {
    final LoadTask task;
    final DeviceInfo deviceInfo;

    DeliverSuccess(LoadTask task, DeviceInfo deviceInfo) {
        this.task = task;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        task.callback.onSuccess(deviceInfo);
    }
}
