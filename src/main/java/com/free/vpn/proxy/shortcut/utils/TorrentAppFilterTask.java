/*
 * Background scan that lists every launcher activity on the device and keeps those whose package
 * name contains one of several torrent-client markers. The generic substring "torrent" also
 * matches, and matching is case-sensitive. It stores the matches in BaseApplication and then
 * clears the pending flag that AppUtils.scanTorrentAppsOnce set, allowing the next scan.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.free.vpn.proxy.shortcut.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

final class TorrentAppFilterTask implements Runnable {
    final Context context;

    TorrentAppFilterTask(Context context) {
        this.context = context;
    }

    public void run() {
        List<ResolveInfo> torrentInfos = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = this.context.getPackageManager();
        // Only ACTION_MAIN plus CATEGORY_LAUNCHER activities are seen, so apps without a launcher
        // icon are not found. An app with several launcher activities adds one entry per activity.
        List<ResolveInfo> allPkgs = pm.queryIntentActivities(intent, 0);
        for (int j = 0; j < allPkgs.size(); j++) {
            ResolveInfo resolveInfo = allPkgs.get(j);
            final String pkgName = resolveInfo.activityInfo.packageName;
            if (pkgName.contains("com.utorrent.client") ||
                    pkgName.contains("com.fgrouptech.kickasstorrents") ||
                    pkgName.contains("megabyte.dm") ||
                    pkgName.contains("com.vuze.torrent.downloader") ||
                    pkgName.contains("dwleee.torrentsearch") ||
                    pkgName.contains("com.oidapps.bittorrent") ||
                    pkgName.contains("com.delphicoder.flud") ||
                    pkgName.contains("com.indris.yifytorrents") ||
                    pkgName.contains("com.AndroidA.DroiDownloader") ||
                    pkgName.contains("torrent") ) {
                torrentInfos.add(resolveInfo);
            }
        }
        // The stored list replaces any earlier result; the flag is cleared only after storing, so
        // a new scan cannot start before the result is saved.
        BaseApplication.getInstance().setResolveInfos(torrentInfos);
        BaseApplication.getInstance().setTorrentScanPending(false);
    }
}
