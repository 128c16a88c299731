/*
 * Each load call starts a new thread running a LoadTask. That task builds DeviceInfo from the
 * stored context and reports the result back on the main thread.
 */
package com.anchorfree.hydrasdk.api.deviceinfo;

import android.content.Context;

import com.anchorfree.hydrasdk.api.Callback2;

public class DeviceInfoLoader {
    final Context context;

    public DeviceInfoLoader(Context context) {
        this.context = context;
    }

    public void load(Callback2<DeviceInfo> callback) {
        new Thread(new LoadTask(this, callback)).start();
    }
}
