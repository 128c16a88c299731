/*
 * Waits for an app-op of this package to become allowed. It then stops watching and starts
 * targetActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing instance.
 */
package com.zalvilor.vpn.protector.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

final class AppOpsWatcher implements AppOpsManager.OnOpChangedListener {

    final AppOpsManager appOps;
    final String opName;
    final Context context;
    final Class targetActivity;

    AppOpsWatcher(AppOpsManager appOps, String opName, Context context, Class activity) {
        this.appOps = appOps;
        this.opName = opName;
        this.context = context;
        targetActivity = activity;
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        // The op and packageName arguments are ignored, and opName is read afresh for this uid.
        // Any mode other than allowed keeps the watcher registered for the next change.
        int mode = appOps.checkOpNoThrow(opName, Process.myUid(),
                context.getPackageName());
        if (mode == AppOpsManager.MODE_ALLOWED) {
            appOps.stopWatchingMode(this);
            Intent intent = new Intent(context, targetActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

}
