/*
 * Adds five fixed keys to the caller's payload map in place: package name, version name, OS
 * release, device model and default locale. Existing entries with those keys are overwritten.
 */
package com.bradaza.ucr.tracking;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.Map;

/**
 * Properties of the app and the device that every uploaded event carries.
 */
public class EventProperties {

    public static void addCommonProperties(Context context, Map<String, Object> payload) {
        payload.put("app_package", context.getPackageName());
        try {
            payload.put("app_version", context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the version is an empty string rather than
            // a missing key.
            payload.put("app_version", "");
        }
        payload.put("os_version", Build.VERSION.RELEASE);
        payload.put("device_model", Build.MODEL);
        payload.put("locale", Locale.getDefault().toString());
    }
}
