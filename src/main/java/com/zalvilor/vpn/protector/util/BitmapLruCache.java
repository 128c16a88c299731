/*
 * LruCache used by AppIconCache that weighs each icon by its pixel bytes, so its maxSize is a byte
 * budget.
 */
package com.zalvilor.vpn.protector.util;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

class BitmapLruCache extends LruCache {

    final AppIconCache owner;

    BitmapLruCache(AppIconCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        recycleEvictedBitmap(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSize((String) key, (Bitmap) value);
    }

    protected int bitmapSize(String key, Bitmap value) {
        // Bytes per row times rows, e.g. a 192×192 ARGB_8888 bitmap is 768 × 192 = 147,456.
        return value.getRowBytes() * value.getHeight();
    }

    protected void recycleEvictedBitmap(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // evicted is true for removals that make room and for evictAll. It is false when put
        // replaces a key or remove() is called, and only the true case is logged.
        if (evicted && oldValue != null) {
            Log.e(AppIconCache.TAG, "recycle");
        }
    }

}
