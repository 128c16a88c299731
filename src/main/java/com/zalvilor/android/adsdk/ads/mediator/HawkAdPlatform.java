/*
 * Maps the numeric platform ids found in server config to adapter class names, with one table each
 * for banner, native and rewarded-video ads, and loads the matching class by reflection. Each
 * getter scans its enum in declaration order, takes the first entry whose id equals the given one
 * and passes its class string to creatClazz. An unknown id logs an error and returns null. A class
 * string that cannot be loaded also yields null, so callers must check for null before
 * instantiating.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.AdapterAd;

/**
 * 全部的平台需要定义在这里
 */

public class HawkAdPlatform {

    /**
     * 广告平台注册表
     * 平台的 id ，方便SDK获取切换至用户注册过得平台
     * 添加平台 需要在此注册才能生效
     * (此列表应该依据SDK 应用的广告平台在开发阶段时定义，不应该依据服务器配置定义，
     * 否则如果遇到服务器配置某个未注册的平台，将无法获取此广告平台的adapter，
     * 将无法使用对应的广告,除非开发者更新SDK)
     */

    public enum PlatForms {

        /**
         * Banner adapters. Ids need not be contiguous, and two ids may point at the same class, as
         * 1 and 7 do here.
         */
        ADMOB(1, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobAdapter"),
        FACEBOOK(2, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook.FacebookAdapter"),
        AOL(3, ""),
        MOPUB(4, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub.MoPubAdapter"),
        INMOBI(5, ""),
        SMAATO(6, ""),
        ADX(7, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobAdapter"),
        OC(8, ""),
        BAIDU(9, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu.DuAdapter"),
        RUVK(10, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.ruvk.RuVkAdapter"),
        FLURRY(12, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.flurry.FlurryAdapter"),
        BATMOBI(13, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.batmobi.EtapAdapter"),
        GLISPA(14, ""),
        AdColony(15, ""),
        Vungle(16, ""),
        YANDEX(17, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.yandex.YandexAdapter"),
        MOBVISTA(18, ""),
        HAWK(88, "");

        /**
         * id is compared with the platform ids read from config; classStr is the fully qualified
         * name handed to Class.forName.
         */
        public int id;
        public String classStr;

        PlatForms(int id, String classStr) {
            this.id = id;
            this.classStr = classStr;
        }

    }


    public enum NativePlatForms {

        /**
         * Native adapters reuse the banner ids where a platform appears in both tables, but only
         * the ids listed here resolve. An id that is only in the banner table returns null from
         * getNativeAdapter.
         */
        ADMOB(1, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobNativeAdapter"),
        FACEBOOK(2, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook.FacebookNativeAdapter"),
        MOPUB(4, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub.MoPubNativeAdapter"),
        ADX(7, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobNativeAdapter"),
        OC(8, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.ocsdk.OcNativeAdapter"),
        BAIDU(9, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu.DuNativeAdapter"),
        RUVK(10, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.ruvk.RuVkNativeAdapter"),
        FLURRY(12, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.flurry.FlurryNativeAdapter"),
        BATMOBI(13, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.batmobi.EtapNativeAdapter"),
        GLISPA(14, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.glispa.GlispaNativeAdapter"),
        YANDEX(17, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.yandex.YandexNativeAdapter"),
        MOBVISTA(18, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.mobvista.MobvistaNativeAdapter"),
        HAWK(88, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.hawk.MobpalmNativeAdapter");

        public int id;
        public String classStr;

        NativePlatForms(int id, String classStr) {

            this.id = id;
            this.classStr = classStr;
        }

    }

    public enum RewardVedioPlatForms {
        /**
         * Rewarded-video adapters, looked up by the same ids.
         */
        ADMOB(1, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobRewardVedioAdapter"),
        FACEBOOK(2, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook.FacebookRewardVedioAdapter"),
        ADX(7, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobRewardVedioAdapter"),
        BAIDU(9, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu.DuRewardVedioAdapter"),
        AdColony(15, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.adcolony.AdColonyRewardVedioAdapter"),
        Vungle(16, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.vungle.VungleRewardVedioAdapter");

        public int id;
        public String classStr;

        RewardVedioPlatForms(int id, String classStr) {
            this.id = id;
            this.classStr = classStr;
        }

    }

    /**
     * 根据广告平台id 获取 此广告平台的 adapter，如果此平台未找到，将无法使用
     */
    public static Class<? extends AdapterAd> getAdapterClass(int palFormId) {

        // Linear scan where the first match wins, so ids must stay unique within each enum.
        for (PlatForms platForms : PlatForms.values()) {
            if (platForms.id == palFormId) {
                return creatClazz(platForms.classStr);
            }
        }

        AdLog.error("没有此平台,请检查服务器数据或者检查PalatForms类中是否配置了平台的adapter");
        return null;
    }

    /**
     * 根据广告平台id 获取 此广告平台的 adapter，如果此平台未找到，将无法使用
     */
    public static Class getNativeAdapter(int palFormId) {

        for (NativePlatForms platForms : NativePlatForms.values()) {
            if (platForms.id == palFormId) {
                return creatClazz(platForms.classStr);
            }
        }

        AdLog.error("没有此平台,请检查服务器数据或者检查PalatForms类中是否配置了平台的adapter");
        return null;
    }

    /**
     * 根据广告平台id 获取 此广告平台的 adapter，如果此平台未找到，将无法使用
     */
    public static Class getRewardVedioAdapter(int palFormId) {

        for (RewardVedioPlatForms platForms : RewardVedioPlatForms.values()) {
            if (platForms.id == palFormId) {
                return creatClazz(platForms.classStr);
            }
        }

        AdLog.error("没有此平台,请检查服务器数据或者检查PalatForms类中是否配置了平台的adapter");
        return null;
    }

    /**
     * 创建类
     */
    private static Class<? extends AdapterAd> creatClazz(String className) {

        // Class.forName also runs the class's static initializer. Any Throwable, including a
        // linkage error when a class the adapter needs is absent, is logged and turned into null.
        // The cast is unchecked, so the class is not verified here to implement AdapterAd; a
        // mismatch appears only when the class is instantiated and cast.
        Class<? extends AdapterAd> clazz = null;
        try {
            clazz = (Class<? extends AdapterAd>) Class.forName(className);
        } catch (Throwable throwable) {
            AdLog.error("没有加载到此类，检查是否真得已经集成了 " + "\"" + className + "\"");
            AdLog.debugException(throwable);
        }
        return clazz;
    }


}
