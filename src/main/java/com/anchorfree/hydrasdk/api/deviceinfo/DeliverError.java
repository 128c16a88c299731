/*
 * Runnable that LoadTask posts to the main-thread handler to pass a wrapped load failure to the
 * task's error callback.
 */
package com.anchorfree.hydrasdk.api.deviceinfo;

import com.anchorfree.hydrasdk.error.ApiException;

class DeliverError implements Runnable {
    final LoadTask task;
    final ApiException error;

    DeliverError(LoadTask task, ApiException error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        task.callback.onError(error);
    }
}
