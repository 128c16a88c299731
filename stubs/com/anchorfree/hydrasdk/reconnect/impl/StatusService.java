// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: the SDK's status service, which the client starts
// with itself. Here it only runs; it keeps nothing.
package com.anchorfree.hydrasdk.reconnect.impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class StatusService extends Service {
    public static Intent newIntent(Context context) {
        return new Intent(context, StatusService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
