/*
 * Builds the app list from PackageManager queries and loads app icons for the adapter.
 * getLaunchableApps first gathers two exclusion lists: home-launcher packages and packages
 * answering a custom theme-flag action. It then turns each launcher activity not in those lists,
 * and not this app itself, into an AppRecord. Icons are loaded separately by package name when
 * rows are bound.
 */
package com.free.vpn.proxy.shortcut.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.bean.AppRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The util for app list
 */
public class AppListUtils {

    private static final String TAG = AppListUtils.class.getSimpleName();

    /**
     * A package is added once for each matching activity, with no de-duplication.
     */
    public static List<String> getThemeFlagPackages(PackageManager pm) {
        List<String> packages = new ArrayList<>();
        Intent intent = new Intent();
        intent.setAction("android.hawkprivacy.action.theme_flag");
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            packages.add(info.activityInfo.packageName);
        }

        return packages;
    }

    /**
     * Get all packages for Home
     */
    public static List<String> getHomePackages(PackageManager pm) {
        // Returns null when pm is null or the query throws a RuntimeException. Otherwise it lists
        // each home package once, leaving out com.android.settings on API 24 and later.
        try {
            if (pm == null) {
                return null;
            }
            List<String> packages = new ArrayList<>();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);

            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);

            for (ResolveInfo info : infos) {
                String pkg = info.activityInfo.packageName;
                if (packages.contains(pkg)) {
                    continue;
                }
                if (Build.VERSION.SDK_INT >= 24 && pkg.equals("com.android.settings")) {
                    continue;
                }
                packages.add(pkg);
            }
            return packages;
        } catch (RuntimeException ex) {
            return null;
        }
    }


    /**
     * A failure on one activity is logged and only that app is skipped, so one bad entry does not
     * end the scan.
     */
    public static List<AppRecord> getLaunchableApps(PackageManager pm) {
        List<AppRecord> records = new ArrayList<>();

        List<String> homePkgs = getHomePackages(pm);
        List<String> themePkgs = getThemeFlagPackages(pm);

        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(launch, 0);
        if (resolveInfos != null) {

            for (ResolveInfo resolveInfo : resolveInfos) {
                try {
                    String pkg = resolveInfo.activityInfo.applicationInfo.packageName;
                    if (pkg.equals(BaseApplication.getInstance().getPackageName())
                            || homePkgs.contains(pkg)
                            || themePkgs.contains(pkg)) {
                        continue;
                    }
                    AppRecord record = new AppRecord();
                    // The package name is the key that loadAppIcon later uses to fetch this app's
                    // icon.
                    record.key = resolveInfo.activityInfo.packageName;
                    record.label = resolveInfo.activityInfo.loadLabel(pm).toString();
                    // A priority of -1 makes the row show the off state and keeps it out of
                    // countEnabled.
                    record.priority = -1;
                    records.add(record);
                } catch (Exception e) {
                    Log.e(TAG, "getListAppBean: can't get this app info");
                    e.printStackTrace();
                }
            }
        }

        return records;
    }


    /**
     * Returns null if the package is not installed. If the app reports no icon, the platform's
     * default app icon is used instead.
     */
    public static Drawable loadAppIcon(String packageName, Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        Drawable image = null;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            image = ai.loadIcon(pm);

            if (image == null) {
                image = context.getApplicationContext().getResources().getDrawable(android.R.drawable.sym_def_app_icon);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return image;
    }
}
