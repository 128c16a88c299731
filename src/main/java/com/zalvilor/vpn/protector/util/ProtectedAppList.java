/*
 * Keeps a fixed set of package names and, in the same order, string resource ids, and maps each
 * name to its id through a shared static map. reset() clears both collections, appends the names
 * and builds the map. findDescResOfPackage builds the map on demand, while descResOfPackage reads
 * it as it stands. All state is static, so every caller shares one list and one map.
 */
package com.zalvilor.vpn.protector.util;

import com.zalvilor.vpn.protector.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtectedAppList {

    /**
     * Position i must hold the description for the package name at position i of
     * buildPackageNames. Both sequences have 33 entries.
     */
    public static int[] stringResIds = new int[]
            {
                    R.string.com_android_chrome,
                    R.string.com_android_vending,
                    R.string.com_google_android_apps_photos,
                    R.string.com_android_mms,
                    R.string.com_tencent_mm,
                    R.string.com_tencent_mobileqq,
                    R.string.jp_naver_line_android,
                    R.string.com_kakao_talk,
                    R.string.com_facebook_orca,
                    R.string.com_google_android_apps_messaging,
                    R.string.com_whatsapp,
                    R.string.com_google_android_talk,
                    R.string.org_telegram_messenger,
                    R.string.com_google_android_gm,
                    R.string.com_netease_mail,
                    R.string.com_netease_mobimail,
                    R.string.com_yahoo_mobile_client_android_mail,
                    R.string.com_outlook_Z7,
                    R.string.net_daum_android_solmail,
                    R.string.com_mailboxapp,
                    R.string.com_tencent_androidqqmail,
                    R.string.com_sina_weibo,
                    R.string.com_facebook_katana,
                    R.string.com_google_android_apps_plus,
                    R.string.com_tumblr,
                    R.string.com_twitter_android,
                    R.string.com_instagram_android,
                    R.string.com_snapchat_android,
                    R.string.com_linkedin_android,
                    R.string.com_sec_android_gallery3d,
                    R.string.com_UCMobile_intl,
                    R.string.com_android_browser,
                    R.string.com_mxtech_videoplayer_ad
            };

    /**
     * Filled only by buildIndex, and empty until reset() or findDescResOfPackage runs.
     */
    private static Map<String, Integer> descResByPackage = new HashMap<>();
    private static List<String> packageNames = new ArrayList<>();

    /**
     * Appends all 33 names to the shared list and returns that list itself. It does not clear
     * first, so reset() clears before calling it.
     */
    public static List<String> buildPackageNames() {
        packageNames.add("com.android.chrome");
        packageNames.add("com.android.vending");
        packageNames.add("com.google.android.apps.photos");
        packageNames.add("com.android.mms");
        packageNames.add("com.tencent.mm");
        packageNames.add("com.tencent.mobileqq");
        packageNames.add("jp.naver.line.android");
        packageNames.add("com.kakao.talk");
        packageNames.add("com.facebook.orca");
        packageNames.add("com.google.android.apps.messaging");
        packageNames.add("com.whatsapp");
        packageNames.add("com.google.android.talk");
        packageNames.add("org.telegram.messenger");
        packageNames.add("com.google.android.gm");
        packageNames.add("com.netease.mail");
        packageNames.add("com.netease.mobimail");
        packageNames.add("com.yahoo.mobile.client.android.mail");
        packageNames.add("com.outlook.Z7");
        packageNames.add("net.daum.android.solmail");
        packageNames.add("com.mailboxapp");
        packageNames.add("com.tencent.androidqqmail");
        packageNames.add("com.sina.weibo");
        packageNames.add("com.facebook.katana");
        packageNames.add("com.google.android.apps.plus");
        packageNames.add("com.tumblr");
        packageNames.add("com.twitter.android");
        packageNames.add("com.instagram.android");
        packageNames.add("com.snapchat.android");
        packageNames.add("com.linkedin.android");
        packageNames.add("com.sec.android.gallery3d");
        packageNames.add("com.UCMobile.intl");
        packageNames.add("com.android.browser");
        packageNames.add("com.mxtech.videoplayer.ad");

        return packageNames;
    }

    public static void reset() {
        if (descResByPackage == null) {
            descResByPackage = new HashMap<>();
        }
        descResByPackage.clear();

        if (packageNames == null) {
            packageNames = new ArrayList<>();
        }
        packageNames.clear();

        // Names must be in place before buildIndex, which reads them by position.
        buildPackageNames();
        buildIndex();
    }

    public static List<String> getPackageNames() {
        // Returns the live shared list, not a copy. It is empty before reset() or
        // buildPackageNames runs, and changes made by callers alter what buildIndex later reads.
        return packageNames;
    }

    /**
     * Returns the mapped string resource id, or -1 when the name is unknown. It also returns -1
     * before reset() or findDescResOfPackage has built the index.
     */
    public static int descResOfPackage(String packageName) {
        // containsKey is checked before get, so an absent name yields -1 instead of unboxing a
        // null Integer.
        return descResByPackage.containsKey(packageName) ? descResByPackage.get(packageName) : -1;
    }

    public static int findDescResOfPackage(String packageName) {
        // The index is built only when the map is empty. If packageNames is still empty too, the
        // map stays empty and every lookup returns -1.
        if (descResByPackage.size() == 0) {
            buildIndex();
        }
        return descResByPackage.containsKey(packageName) ? descResByPackage.get(packageName) : -1;
    }

    // maps each package name to the string resource at the same position
    private static void buildIndex() {
        int size = packageNames.size();
        for (int i = 0; i < size; i++) {
            // Pairs by position, e.g. the first name maps to stringResIds[0] and the eleventh to
            // stringResIds[10].
            descResByPackage.put(packageNames.get(i), stringResIds[i]);
        }
    }

}
