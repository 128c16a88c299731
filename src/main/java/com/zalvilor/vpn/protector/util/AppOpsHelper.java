/*
 * Checks and watches this package's app-ops state. hasAppOpPermission tests whether one op is
 * allowed for this uid. watchPermission registers an AppOpsWatcher that reacts when an op changes.
 */
package com.zalvilor.vpn.protector.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class AppOpsHelper {

    public static final String[] ALTERNATE_OP_MODELS = new String[]{
            "6039Y",
            "LG-H815",
            "6045Y"
    };

    public static boolean hasAppOpPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String opString = "android:get_usage_stats";
            boolean modelFound = false;
            // When Build.MODEL exactly equals an entry of ALTERNATE_OP_MODELS, the check uses the
            // high-power location op instead of usage stats.
            for (String model : ALTERNATE_OP_MODELS) {
                if (model.equals(Build.MODEL)) {
                    modelFound = true;
                    break;
                }
            }
            if (modelFound) {
                opString = "android:monitor_location_high_power";
            }
            int mode = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? appOps.checkOpNoThrow(opString, Process.myUid(), context.getPackageName()) : AppOpsManager.MODE_ALLOWED;
            return mode == AppOpsManager.MODE_ALLOWED;
        }
        // Before Lollipop no app-op is checked, and access is reported as granted.
        return true;
    }

    public static void watchPermission(final Context context, final String opStr, final Class activity) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The watcher gets the same op name, so it re-checks the op this call watches.
        appOps.startWatchingMode(opStr, context.getPackageName(), new AppOpsWatcher(appOps, opStr, context, activity));
    }


}
