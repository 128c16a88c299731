/*
 * Started service whose only work is initializing ForegroundAppMonitor with the application
 * context. START_STICKY asks the system to recreate it after it is killed, which runs onCreate,
 * and so init, again. It cannot be bound.
 */
package com.free.vpn.proxy.shortcut.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.free.vpn.proxy.shortcut.service.monitor.ForegroundAppMonitor;

/**
 * Keeps the app protector's background work alive while protection is in use.
 */
public class PrivacyService extends Service {

    /**
     * startService on a running instance does not call onCreate again, so repeated calls are
     * harmless.
     */
    public static void ensureRunning(Context context) {
        context.startService(new Intent(context, PrivacyService.class));
    }

    /**
     * Once per service start; a second init reloads the protected packages.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundAppMonitor.getInstance().init(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
