/*
 * Keeps key-value pairs in a static in-memory HashMap for the life of the process. Puts of every
 * type share one map, so a key written by putLong and then read by getInt fails the Integer cast.
 * An absent key, or a read before any put, yields the caller's default. putLong and putBoolean
 * values are read back through getObject.
 */
package com.zalvilor.commonlibrary.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的键值缓存
 */
public class PreferenceCache {
    private final static String TAG = PreferenceCache.class.getSimpleName();

    /**
     * Created by the first put and null until then, which the getters treat as empty.
     */
    private static Map<String, Object> cache = null;

    public static void putInt(String key, Integer value) {
        if(cache == null) {
            cache = new HashMap<String, Object>();
        }
        cache.put(key, value);
    }

    /**
     * Both the default and a stored value are unboxed, so neither may be null here.
     */
    public static Integer getInt(String key, Integer defaultValue) {
        if(cache != null) {
            if(cache.containsKey(key)) {
                return ((Integer)cache.get(key)).intValue();
            }
        } else {
            return defaultValue.intValue();
        }
        return defaultValue.intValue();
    }

    public static void putLong(String key, Long value) {
        if(cache == null) {
            cache = new HashMap<String, Object>();
        }
        cache.put(key, value);
    }

    public static void putBoolean(String key, Boolean value) {
        if(cache == null) {
            cache = new HashMap<String, Object>();
        }
        cache.put(key, value);
    }

    public static void putObject(String key, Object value) {
        if(cache == null) {
            cache = new HashMap<String, Object>();
        }
        cache.put(key, value);
    }

    public static Object getObject(String key, Object defaultValue) {
        if(cache != null) {
            if(cache.containsKey(key)) {
                return cache.get(key);
            }
        } else {
            return defaultValue;
        }
        return defaultValue;
    }

    public static void remove(String key) {
        // Removing a null key, an absent key, or any key before the map exists does nothing.
        if (key != null && cache != null && cache.containsKey(key)) {
            cache.remove(key);
        }
    }
}
