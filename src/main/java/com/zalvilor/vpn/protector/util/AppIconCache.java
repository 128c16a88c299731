/*
 * Keeps launcher icons as bitmaps in one process-wide LRU cache, keyed by an app's launcher label
 * joined to its package name. getIcon answers from the cache. On a miss it scans launcher
 * activities through PackageManager, turns the matching icon into a bitmap and stores it.
 * BitmapLruCache weighs each entry in bytes against the budget set here.
 */
package com.zalvilor.vpn.protector.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.LruCache;

import java.util.List;

public class AppIconCache {

    static final String TAG = AppIconCache.class.getSimpleName();

    private LruCache<String, Bitmap> cache;
    private static AppIconCache instance = null;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AppIconCache getInstance() {
        if (instance == null) {
            instance = new AppIconCache();
        }
        return instance;
    }

    private AppIconCache() {
        initCache();
    }

    private void initCache() {
        final long maxMemory = Runtime.getRuntime().maxMemory();
        // The budget is one eighth of the VM's maximum heap in bytes, e.g. a 256 MB heap gives 32
        // MB. BitmapLruCache.sizeOf also counts bytes.
        final int maxSize = (int) (maxMemory / 8);

        if (cache == null) {
            cache = new BitmapLruCache(this, maxSize);
        }
    }

    /**
     * try get icon from cache or query launchers
     *
     * @return may be null
     */
    public Bitmap getIcon(Context context, String key) {
        Bitmap icon = cache.get(key);
        if (icon == null) {
            return loadIconFromLaunchers(context, key);
        } else {
            return icon;
        }
    }

    /**
     * put icon into cache
     */
    public void putIcon(String key, Bitmap icon) {
        cache.put(key, icon);
    }

    private Bitmap loadIconFromLaunchers(Context context, String key) {
        Log.e(TAG, "get bitmap");
        PackageManager pm = context.getPackageManager();
        final Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);

        // Each miss runs a fresh query and loads labels until one matches. A key with no match
        // returns null, and nothing is cached.
        final List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);

        // the lookup key is the launcher label followed by the package name
        for (ResolveInfo info : apps) {
            ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
            // For label Mail and package org.sample.mail the key must be exactly
            // Mailorg.sample.mail, with no separator.
            if ((info.activityInfo.loadLabel(pm).toString() + applicationInfo.packageName).equals(key)) {
                // An icon that is not a BitmapDrawable (adaptive, vector) is drawn onto a bitmap.
                Drawable drawable = info.activityInfo.loadIcon(pm);
                Bitmap icon = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : drawToBitmap(drawable);
                cache.put(key, icon);
                return icon;
            }
        }

        return null;
    }

    private static Bitmap drawToBitmap(Drawable drawable) {
        // Math.max(1, ...) covers drawables that report -1 for no intrinsic size, because
        // createBitmap rejects a zero or negative dimension.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void clearCache() {
        // evictAll reports each entry to BitmapLruCache.entryRemoved with evicted set to true.
        if (cache != null && cache.size() > 0) {
            cache.evictAll();
        }
    }

}
