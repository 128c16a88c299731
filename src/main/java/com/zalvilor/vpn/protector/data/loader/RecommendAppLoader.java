/*
 * Builds the app list for a picker screen from the launchable apps and the stored protected set.
 * loadApps walks ProtectedAppList's package names first, so recommended entries keep that list's
 * order. It then walks the launchable apps again for the remaining entries and appends them. One
 * shared instance is created by getInstance.
 */
package com.zalvilor.vpn.protector.data.loader;

import android.content.Context;

import com.free.vpn.proxy.shortcut.apps.AppListUtils;
import com.free.vpn.proxy.shortcut.bean.AppRecord;
import com.zalvilor.vpn.protector.bean.AppInfo;
import com.zalvilor.vpn.protector.function.AppProtectManager;
import com.zalvilor.vpn.protector.util.ProtectedAppList;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry per launcher activity: the recommended apps (ProtectedAppList) first, in that list's
 * order and already selected, then the other apps. Entries already protected are marked so.
 */
public class RecommendAppLoader extends AppLoader {
    private static RecommendAppLoader instance;

    private RecommendAppLoader(Context context) {
        super(context);
    }

    public static synchronized RecommendAppLoader getInstance(Context context) {
        // Only the first caller's context is kept; later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new RecommendAppLoader(context);
        }
        return instance;
    }

    @Override
    protected List<AppInfo> loadApps() {
        ProtectedAppList.reset();
        List<String> protectedApps = new AppProtectManager(context).getProtectedApps();
        List<AppRecord> launchable = AppListUtils.getLaunchableApps(context.getPackageManager());
        List<AppInfo> recommended = new ArrayList<>();
        List<AppInfo> others = new ArrayList<>();
        // The outer loop runs over the recommended names. A name with no launchable record adds
        // nothing, and a package with two launcher activities adds two entries.
        for (String pkg : ProtectedAppList.getPackageNames()) {
            for (AppRecord record : launchable) {
                if (record.key.equals(pkg)) {
                    AppInfo info = new AppInfo(pkg, record.label, ProtectedAppList.findDescResOfPackage(pkg), protectedApps.contains(pkg), true);
                    info.setSelected(true);
                    recommended.add(info);
                }
            }
        }
        for (AppRecord record : launchable) {
            // Only records whose lookup returns -1 become others. They get 0 as their description
            // resource and false as the last argument.
            if (ProtectedAppList.findDescResOfPackage(record.key) == -1) {
                others.add(new AppInfo(record.key, record.label, 0, protectedApps.contains(record.key), false));
            }
        }
        recommended.addAll(others);
        return recommended;
    }
}
