/*
 * Keeps the protected package names as one string set in private shared preferences. Whenever that
 * set actually changes, it posts a ProviderEvent on the default EventBus. Every change path ends
 * in update, which reads, edits and writes the set back.
 */
package com.zalvilor.vpn.protector.function;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvilor.vpn.protector.bean.AppInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The persistent set of protected package names. Each change is posted as a ProviderEvent.
 */
public class AppProtectManager {
    private static final String PREFS = "app_protector";
    private static final String KEY_PROTECTED = "protected_packages";

    private final SharedPreferences preferences;

    public AppProtectManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public List<String> getProtectedApps() {
        // Returns a new list on each call, so callers may change it. Its order follows a hash set
        // and is not stable, and an unset key gives an empty list.
        return new ArrayList<>(preferences.getStringSet(KEY_PROTECTED, new HashSet<String>()));
    }

    public List<String> getProtectedPackages() {
        return getProtectedApps();
    }

    public void protect(AppInfo appInfo) {
        enableApp(appInfo.getPackageName());
    }

    public void unprotect(String packageName) {
        disableApp(packageName);
    }

    public void enableApp(String packageName) {
        update(packageName, true);
    }

    public void disableApp(String packageName) {
        update(packageName, false);
    }

    private void update(String packageName, boolean add) {
        // The stored set is copied because the set getStringSet returns must not be changed in
        // place. Writing back a distinct object lets the edit take effect.
        Set<String> packages = new HashSet<>(preferences.getStringSet(KEY_PROTECTED, new HashSet<String>()));
        // add and remove report whether the set changed. Protecting an already protected package,
        // or removing an absent one, writes nothing and posts no event.
        if (add ? packages.add(packageName) : packages.remove(packageName)) {
            preferences.edit().putStringSet(KEY_PROTECTED, packages).apply();
            EventBus.getDefault().post(new ProviderEvent(add ? ProviderEvent.TYPE_ADD : ProviderEvent.TYPE_REMOVE, packageName));
        }
    }
}
