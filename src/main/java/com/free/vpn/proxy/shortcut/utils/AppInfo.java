/*
 * A lazily created singleton that reads the AppID and CID from the app's own manifest meta-data
 * once, falling back to 10000 and "c01". It also takes the version code and a package key from
 * NetworkUtils. buildKey joins the channel and the CID with an underscore.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppInfo {
    private static AppInfo instance = null;

    private String appId = null;
    private String cid = null;
    private String versionCode = null;
    private String packageKey = null;
    private String extra = null;

    private AppInfo(Context ctx) {
        init(ctx);
    }

    public static AppInfo getInstance(Context ctx) {
        // Not synchronized, and only the Context of the first call is used; later Contexts are
        // ignored.
        if (instance == null) {
            instance = new AppInfo(ctx);
        }
        return instance;
    }

    private void init(Context ctx) {
        String metaKeyCID = "CID";
        String metaKeyAppID = "AppID";

        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // AppID is read as int meta-data and kept as its decimal string.
            setAppId(String.valueOf(appInfo.metaData.getInt(metaKeyAppID, 10000)));
            setCid(appInfo.metaData.getString(metaKeyCID, "c01"));

            versionCode = String.valueOf(NetworkUtils.getVersionCode(ctx));
            packageKey = NetworkUtils.getPackageKey(ctx.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String buildKey(Context ctx) {
        StringBuilder sb = new StringBuilder();
        // For example, a channel of A and a CID of c01 give A_c01.
        sb.append(NetworkUtils.getChannel(ctx));
        sb.append("_").append(getCid());

        return sb.toString();
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

}
