/*
 * Runs a failover loop for native ad requests on one ad unit. On the first call it reads the
 * stored "space" JSON, finds the unit's entry, turns its waitTime from seconds into milliseconds
 * and parses its platform list in sorted order. Each request picks a platform from a working copy
 * of that list, hands it to the subclass's load and arms a Handler timeout. A timeout, or a
 * failure reported for the last chosen platform, drops that platform from the copy and tries the
 * next one. Once the copy is empty, the next excute refills it from the full list.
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
 * @desc 掌管原生广告的加载策略
 */
public abstract class NativeAdTactics {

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
    // 是否参与到下一轮随机
    private boolean isJoinNextRandomFailed;
    /**
     * Set each time nextPlatForm returns a platform. The timeout fails this platform, and
     * onLoadFail ignores reports for any other platform id.
     */
    AdPlatformWrapper lastPlatform;

    /**
     * Passed to PlatFormSelector on every selection. Null excludes nothing.
     */
    private Integer mPlatformIdShouldIgnored = null;

    /**
     * Context, ad unit and ignored platform are stored before getPlatform because initData reads
     * the configuration with them. A non-null platids narrows parsing to those ids.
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
     * initData runs at most once per instance. inited is set even if it stopped early, and then
     * mPlatForms stays null and no request starts.
     */
    public void getPlatform(int[] platids) {
        if (!inited) {
            initData(platids);
            inited = true;
        }

        // The working list is refilled only after removals have emptied it, so platforms dropped
        // for timeouts or failures come back on the next round.
        if (mSwitchPlatForms == null || mSwitchPlatForms.size() <= 0) {
            if (mPlatForms != null) {
                mSwitchPlatForms = cloneOnePlatForms(mPlatForms);
            }
        }
        // 开始走选择平台的加载逻辑
        excuteLoad(nextPlatForm());
    }

    /**
     * Returns whether load was called. Clearing all pending messages first keeps at most one
     * timeout armed, and the timer starts after load returns.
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
        // A nonzero mWaitTime is kept instead of being replaced by the configured value. For
        // example, waitTime 5 becomes 5000 ms below, and a negative value ends up as 0.
        if (mWaitTime == 0) {
            mWaitTime = ConfigUtils.getInt(jObjSpaceInfo, "waitTime");
        }
        if (mWaitTime < 0) {
            mWaitTime = 0;
        }
        mWaitTime = mWaitTime * 1000;
        // Any nonzero isReport turns reporting on, and nextPlatForm copies the flag onto each
        // platform it returns.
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

        if (AdSdk.DEBUG) {
            AdLog.i("可选择的平台有: " + mSwitchPlatForms.toString());
        }
        // The selector chooses from the working list and skips mPlatformIdShouldIgnored. A null
        // result ends the attempt with no request.
        adPlatformWrapper = PlatFormSelector.select(mSwitchPlatForms, mPlatformIdShouldIgnored);
        if (null == adPlatformWrapper) {
            AdLog.i("没有可用的广告平台，忽略平台:\t" + mPlatformIdShouldIgnored);
            return null;
        }

        // Type 2 platforms skip the adapter lookup. For any other type with no native adapter
        // class, the platform is removed from both lists, so it never returns after a refill, and
        // selection recurses until a usable platform is found or the working list is empty.
        if (null == adPlatformWrapper || adPlatformWrapper.getType() != 2) {
            //非聚合层的类获取
            Class adapterClazz = HawkAdPlatform.getNativeAdapter(adPlatformWrapper.getPlatformId());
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
        if (AdSdk.DEBUG) {
            AdLog.i("选择了平台: " + adPlatformWrapper.getName());
        }
        return adPlatformWrapper;
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * timeouts run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WAITTIME:
                    AdLog.e("原生广告请求超时,请检查网络");
                    timeOutFail(lastPlatform);
                    break;
            }
        }
    };


    /**
     * Removes the timed-out platform from the working list only, so it can return after a refill.
     * It then notifies the subclass and moves on. A null platform does nothing.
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
        // True unless a request to another platform was started or is still pending.
        boolean allFailed = true;
        AdLog.d(" onloadfail 加载失败：" + platform);
        // Only a failure of the platform selected last moves on. A platform given up earlier (its
        // timeout already moved on) may still report, while the request now running is pending.
        if (this.lastPlatform != null) {
            if (platform == null || platform.getPlatformId() != this.lastPlatform.getPlatformId()) {
                return false;
            }
            // Cancelling here matters when no next platform is found, because excuteLoad then
            // never clears the old timer.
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
        // True once failures, timeouts or missing adapters have emptied the working list, or when
        // no list was ever built.
        if (mSwitchPlatForms == null || mSwitchPlatForms.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public abstract void load(AdPlatformWrapper platform);

    /**
     * initData passes 10 when no stored configuration exists and 11 when the ad unit has no entry.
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
        // Ids of zero or below are ignored, and only the first entry with a matching id is
        // removed.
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
        // A shallow copy: wrappers are shared with the full list, so setReport and setAdapterClass
        // show in both, while removals from the copy leave the full list intact.
        List<AdPlatformWrapper> platFormInfos = new ArrayList<AdPlatformWrapper>();
        platFormInfos.addAll(platForms);
        return platFormInfos;
    }

    /**
     * 广告加载成功时，取消handler的延迟执行
     */
    public void onAdLoaded() {
        // Cancelling the timer keeps a loaded ad from later being treated as a timeout. The
        // working list is left unchanged.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 销毁时取消handler的延迟执行
     */
    public void onDestory() {
        mHandler.removeCallbacksAndMessages(null);
    }

    void ceshi() {

    }
}
