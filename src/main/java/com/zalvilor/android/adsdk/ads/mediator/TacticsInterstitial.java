/*
 * Applies the same failover loop to interstitial ads. The first excute reads the stored "space"
 * JSON, finds the ad unit, sets the timeout in milliseconds and builds a sorted platform list.
 * Requests draw platforms from a working copy, call the subclass's load and arm a Handler timeout.
 * A timeout, or a failure reported for the last chosen platform, removes that platform from the
 * copy and starts the next one, and an emptied copy is refilled on the next excute. Adapters are
 * resolved through getAdapterClass, not the native lookup.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.AdSdk;
import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.util.PrefsStore;
import com.zalvilor.android.adsdk.ads.mediator.config.AdPlatformWrapper;
import com.zalvilor.android.adsdk.ads.mediator.config.ConfigUtils;
import com.zalvilor.android.adsdk.ads.mediator.config.PlatFormParser;
import com.zalvilor.android.adsdk.ads.mediator.config.PlatFormSelector;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc 掌管插屏广告的加载策略
 */
public abstract class TacticsInterstitial extends TacticsBase {

    private static final int SWITCH_PLATFORM = 1;
    private static final int PROLAOD = 2;
    private static final int WAITTIME = 4;

    // json字符串数据
    private String json;
    // 广告位ID
    private String mAdUnid;
    // 等待时长
    private int mWaitTime;
    // excute传入的context
    private Context mContext;
    // 广告平台集合，用于暂时存储所有平台
    private List<AdPlatformWrapper> mPlatForms;
    // 广告平台集合，用于可供选择的平台
    private List<AdPlatformWrapper> mSwitchPlatForms;
    // 是否进行过初始化操作
    private boolean inited;
    // 是否上报
    private boolean isReport = false;
    /**
     * Handed to PlatFormSelector on each selection. Null means no platform is skipped.
     */
    private Integer mPlatformIdShouldIgnored = null;
    // 是否参与到下一轮随机
    private boolean isJoinNextRandomFailed;
    /**
     * The platform most recently returned by nextPlatForm. The timeout fails it, and onLoadFail
     * acts only on reports matching its id.
     */
    AdPlatformWrapper lastPlatform;



    /**
     * Fields are assigned before getPlatform because the one-time initData needs the context and
     * ad unit id. A non-null platids limits parsing to those platform ids.
     */
    public void excute(Context mContext, String adUnitId, Integer platformIdShouldIgnored, int[] platids) {
        this.mContext = mContext;
        this.mAdUnid = adUnitId;
        this.mPlatformIdShouldIgnored = platformIdShouldIgnored;
        getPlatform(platids);
    }

    public void excute(Context mContext, String adUnitId, Integer platformIdShouldIgnored) {
        excute(mContext, adUnitId, platformIdShouldIgnored, null);
    }

    /**
     * inited is set even if initData returned early on missing configuration. Then mPlatForms
     * stays null, no working list is built and nothing loads.
     */
    public void getPlatform(int[] platids) {
        if (!inited) {
            initData(platids);
            inited = true;
        }

        // Refilling only an emptied working list lets platforms removed by timeouts or failures be
        // tried again in the next round.
        if (mSwitchPlatForms == null || mSwitchPlatForms.size() <= 0) {
            if (mPlatForms != null) {
                mSwitchPlatForms = cloneOnePlatForms(mPlatForms);
            }
        }
        // 开始走选择平台的加载逻辑
        excuteLoad(nextPlatForm());
    }

    /**
     * Reports whether a request reached load. Clearing all messages before arming keeps a single
     * timeout pending, and the timer starts only after load returns.
     */
    private boolean excuteLoad(AdPlatformWrapper selectPlatForm) {
        boolean started = false;
        if (selectPlatForm != null) {
            load(selectPlatForm);
            if (AdSdk.DEBUG) {
                AdLog.d("执行广告请求 -->" + selectPlatForm.toString());
            }
            AdLog.i("已发起广告请求");
            started = true;
            mHandler.removeCallbacksAndMessages(null);
            // 开始超时计时
            mHandler.sendEmptyMessageDelayed(WAITTIME, mWaitTime);
        }
        return started;
    }

    private void initData(int[] platids) {
        json = PrefsStore.getString(mContext, "space", "");
        // In debug builds the whole stored configuration string is logged.
        if(AdSdk.DEBUG)AdLog.d("数据 =="+json);
        if (TextUtils.isEmpty(json)) {
            AdLog.e("未找到此应用的数据配置");
            onError(10);
            return;
        }
        JSONObject jObjPlatSpace = ConfigUtils.parseObject(json);
        String spaceJson = ConfigUtils.getString(jObjPlatSpace, mAdUnid);
        if (TextUtils.isEmpty(spaceJson)) {
            AdLog.i("广告位ID: " + mAdUnid + " 不存在");
            onError(11);
            return;
        }
        JSONObject jObjSpaceInfo = ConfigUtils.parseObject(spaceJson);
        // An already nonzero mWaitTime wins over the configured value. For example, waitTime 3
        // becomes 3000 ms below, and negative values are clamped to 0 before scaling.
        if (mWaitTime == 0) {
            mWaitTime = ConfigUtils.getInt(jObjSpaceInfo, "waitTime");
        }
        if (mWaitTime < 0) {
            mWaitTime = 0;
        }
        mWaitTime = mWaitTime * 1000;
        // Reporting is on for any nonzero isReport, and every selected platform receives this
        // flag.
        isReport = ConfigUtils.getInt(jObjSpaceInfo, "isReport") != 0;
        String sdksJson = ConfigUtils.getString(jObjSpaceInfo, "levSdk");
        if (mPlatForms == null) {
            if (null != platids) {
                mPlatForms = PlatFormParser.parse(sdksJson, mAdUnid, platids);
            } else {
                mPlatForms = PlatFormParser.parse(sdksJson, mAdUnid);
            }
            Collections.sort(mPlatForms);
        }
    }

    private AdPlatformWrapper nextPlatForm() {
        AdPlatformWrapper adPlatformWrapper = null;
        if (null == mSwitchPlatForms || mSwitchPlatForms.size() <= 0) {
            AdLog.i("没有找到注册的广告平台");
            return null;
        }
        if (AdSdk.DEBUG)
            AdLog.i("可选择的平台有: " + mSwitchPlatForms.toString());
        // The selector works on the current working list and skips mPlatformIdShouldIgnored. When
        // it returns null, no request is made.
        adPlatformWrapper = PlatFormSelector.select(mSwitchPlatForms, mPlatformIdShouldIgnored);
        if (null == adPlatformWrapper) {
            AdLog.i("没有可用的广告平台，忽略平台:\t" + mPlatformIdShouldIgnored);
            return null;
        }
        // Type 2 platforms need no adapter class. Any other platform without one is removed from
        // both lists, so it stays gone after refills, and selection repeats until a platform with
        // an adapter is found or the list runs out.
        if (null == adPlatformWrapper || adPlatformWrapper.getType() != 2) {
            //非聚合层的类获取
            Class adapterClazz = HawkAdPlatform.getAdapterClass(adPlatformWrapper.getPlatformId());
            adPlatformWrapper.setAdapterClass(adapterClazz);
            if (AdSdk.DEBUG) {
                AdLog.d("nextPlatForm -->" + adPlatformWrapper.toString() + "  adapterClazz=" + adapterClazz);
            }
            if (adapterClazz == null) {
                // 移除此platform 重走逻辑
                removePlatForm(mSwitchPlatForms, adPlatformWrapper.getPlatformId());
                removePlatForm(mPlatForms, adPlatformWrapper.getPlatformId());
                return nextPlatForm();
            }
        }
        adPlatformWrapper.setReport(isReport);
        lastPlatform = adPlatformWrapper;
        AdLog.i("选择了平台: " + adPlatformWrapper.getName());
        return adPlatformWrapper;
    }

    /**
     * The no-argument Handler uses the Looper of the constructing thread, so WAITTIME is handled
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case WAITTIME:
                    AdLog.e("插屏广告请求超时,请检查网络"+lastPlatform.getName());
                    timeOutFail(lastPlatform);
                    break;
            }
        }
    };

    /**
     * The timed-out platform leaves only the working list, so a later refill brings it back. The
     * subclass is told through onTimeout before the next platform is tried. A null argument is a
     * no-op.
     */
    final void timeOutFail(AdPlatformWrapper platform) {
        if (AdSdk.DEBUG)
            AdLog.d(" onloadfail 加载失败：" + platform);
        if (platform != null) {
            mHandler.removeCallbacksAndMessages(null);
            // 移除此平台
            removePlatForm(mSwitchPlatForms, platform.getPlatformId());
            onTimeout(platform);
            excuteLoad(nextPlatForm());
        }
    }

    private void loadFail(AdPlatformWrapper platform) {
        onLoadFail(platform);
    }

    /**
     * 加载失败时移除此平台并尝试下一个平台。
     *
     * @return 没有成功发起下一个平台的请求、也没有请求仍在进行时为true
     */
    public boolean onLoadFail(AdPlatformWrapper platform) {
        // Stays true unless a request to another platform was started or is still pending.
        boolean allFailed = true;
        AdLog.d(" onloadfail 加载失败：" + platform);
        // Only a failure of the platform selected last moves on. A platform given up earlier (its
        // timeout already moved on) may still report, while the request now running is pending.
        if (this.lastPlatform != null) {
            if (platform == null || platform.getPlatformId() != this.lastPlatform.getPlatformId()) {
                return false;
            }
            // When nextPlatForm finds nothing, excuteLoad clears no timer, so cancelling here
            // stops a stale timeout from firing.
            mHandler.removeCallbacksAndMessages(null);
            // 移除此平台
            removePlatForm(mSwitchPlatForms, platform.getPlatformId());

            if (excuteLoad(nextPlatForm())) {
                allFailed = false;
            }
        }
        return allFailed;
    }

    /**
     * 是否次数所有平台都拉取失败。或者没有平台
     */
    public boolean isAllFail() {
        // True when the working list is null or emptied by removals.
        if (mSwitchPlatForms == null || mSwitchPlatForms.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public abstract void load(AdPlatformWrapper platform);

    /**
     * initData reports 10 for a missing stored configuration and 11 for an unknown ad unit id.
     */
    public abstract void onError(@ErrorCode int errorCode);
    public abstract void onTimeout(AdPlatformWrapper platform);

    /**
     * 移除已经拉取失败的平台
     *
     * @param platFormInfos 广告平台集合
     * @param platformId    广告平台ID
     */
    private synchronized void removePlatForm(List<AdPlatformWrapper> platFormInfos, int platformId) {
        if (AdSdk.DEBUG)
            AdLog.d("移除前的平台" + platFormInfos.toString());
        // Nothing is removed for a platform id of zero or below. Otherwise only the first wrapper
        // with that id is removed.
        if (null == platFormInfos || platFormInfos.size() <= 0 || platformId <= 0)
            return;
        Iterator<AdPlatformWrapper> iterator = platFormInfos.iterator();
        while (iterator.hasNext()) {
            AdPlatformWrapper next = iterator.next();
            if (next.getPlatformId() == platformId) {
                iterator.remove();
                break;
            }
        }
        AdLog.i("已移除失败平台,当前供选择平台剩余 " + platFormInfos.size() + " 个");
    }

    /**
     * 第一次获取后，需要进行克隆
     */
    private List<AdPlatformWrapper> cloneOnePlatForms(
            List<AdPlatformWrapper> platForms) {
        // Only references are copied, so wrapper changes such as setReport appear in both lists,
        // while removals from this copy do not touch mPlatForms.
        List<AdPlatformWrapper> platFormInfos = new ArrayList<AdPlatformWrapper>();
        platFormInfos.addAll(platForms);
        return platFormInfos;
    }

    /**
     * 广告加载成功时，取消handler的延迟执行
     */
    public void onAdLoaded() {
        // Stops the pending timeout so a successful load is not also reported as a timeout.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 销毁时取消handler的延迟执行
     */
    public void onDestory() {
        // Without this, a timeout still queued after teardown could call onTimeout and start
        // another load.
        mHandler.removeCallbacksAndMessages(null);
    }

}
