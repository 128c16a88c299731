/*
 * Static helpers shared by the ad code: boolean and string flags kept in one private preferences
 * file, the list of installed package names, the app's own version code, and an HTTP GET that runs
 * on a background thread and reports through a LoadListener. Every preference method opens the
 * same file on each call, so a value written by one caller is seen by every other. Requests run
 * one at a time, in the order they were submitted.
 */
package ads.com.adsdk.admanagers.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.com.adsdk.admanagers.listener.LoadListener;

/** Prefs, installed packages, app version and the HTTP GET of the offer library. */
public final class AdHelper {

    private static final String PREFS = "ad_offers";
    /**
     * One worker thread, so fetches never overlap and a slow request delays every request queued
     * behind it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AdHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk asynchronously, but getBoolean sees the new value at once.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A key that was never written reads as null.
        return prefs(context).getString(key, null);
    }

    /** Package names of the installed apps. */
    public static List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<String>();
        // Flags 0 asks for no extra package details, and only packageName is used.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 when the app's own package cannot be looked up.
            return 0;
        }
    }

    /** GETs the url on a background thread; the body goes to onData, an HTTP code or -1 to onFail. */
    public static void fetch(final String url, final LoadListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                byte[] body;
                int code;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    code = connection.getResponseCode();
                    // Any status other than 200, even another 2xx, goes to onFail with that code,
                    // and the body is not read.
                    if (code != HttpURLConnection.HTTP_OK) {
                        connection.disconnect();
                        listener.onFail(code);
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // Copies in 4096-byte chunks and stops when read returns -1 at end of stream
                    // (or 0).
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    connection.disconnect();
                    body = out.toByteArray();
                } catch (Exception e) {
                    listener.onFail(-1);
                    return;
                }
                // Called outside the try, so an exception thrown by onData is never turned into an
                // onFail call. Both callbacks run on the executor thread, not on the caller's
                // thread.
                listener.onData(body);
            }
        });
    }
}
