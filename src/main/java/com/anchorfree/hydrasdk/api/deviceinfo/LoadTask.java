/*
 * Background job that builds DeviceInfo and posts the outcome to the main looper. Callbacks
 * therefore run on the main thread whichever thread started the load.
 */
package com.anchorfree.hydrasdk.api.deviceinfo;

import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.api.Callback2;
import com.anchorfree.hydrasdk.error.ApiException;

class LoadTask implements Runnable {
    final DeviceInfoLoader loader;
    final Callback2<DeviceInfo> callback;
    final Handler handler;

    LoadTask(DeviceInfoLoader loader, Callback2<DeviceInfo> callback) {
        this.loader = loader;
        this.callback = callback;
        // The handler is bound to the main looper, not the current one, because the task runs on a
        // plain thread that has no looper.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        try {
            DeviceInfo deviceInfo = DeviceInfo.create(loader.context);
            handler.post(new DeliverSuccess(this, deviceInfo));
        } catch (Exception error) {
            reportError(error);
        }
    }

    private void reportError(Exception error) {
        ApiException exception = ApiException.wrap(error);
        handler.post(new DeliverError(this, exception));
    }
}
