// Stand-in for the Android support library's ActivityCompat (android.support.v4.app), on the framework.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * Calls the API 23 framework method directly; the library returns false below API 23.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
