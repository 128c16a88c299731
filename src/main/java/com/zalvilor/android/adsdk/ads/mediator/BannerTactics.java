/*
 * Rotates banner requests over the ad platforms configured for one ad unit, trying them one at a
 * time until one loads or all fail. The constructor reads the cached config, the unit's refresh
 * and timeout seconds and its sorted platform list. loadAd copies that list into a working list
 * each round, and excuteAdRequest picks one entry and hands it to the subclass's
 * fetcherADFromPlatForm. The subclass answers with loadAdSuccess, which schedules the next round,
 * or loadFail, which drops that platform id and tries another. One Handler carries both the
 * next-round message and the timeout, and isLoading keeps a second request from starting while one
 * is out.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.util.PrefsStore;
import com.zalvilor.android.adsdk.ads.mediator.config.AdPlatformWrapper;
import com.zalvilor.android.adsdk.ads.mediator.config.ConfigUtils;
import com.zalvilor.android.adsdk.ads.mediator.config.PlatFormParser;
import com.zalvilor.android.adsdk.ads.mediator.config.PlatFormSelector;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * banner分发请求的执行类，负责切换平台，处理平台失败的逻辑，轮询为主要逻辑
 */

public abstract class BannerTactics {


    /**
     * Handler message codes: SWITCH_PLATFORM starts a new round, TIMEOUT_TIME fails the platform
     * still loading.
     */
    private static final int SWITCH_PLATFORM = 1;
    private static final int TIMEOUT_TIME = 2;

    private Context mContext;
    /**
     * Full platform list parsed once from config and sorted; after that it is only copied, so each
     * round can start from all platforms.
     */
    private List<AdPlatformWrapper> mPlatForms;
    /**
     * 临时切换平台容器
     */
    private List<AdPlatformWrapper> mSwitchPlatForms;
    private String json;
    /**
     * True from the moment a platform's request is handed to the subclass until loadAdSuccess or
     * loadFail clears it; while true, excuteAdRequest only logs.
     */
    private boolean isLoading = false;
    private boolean isReport;   //是否上报统计数据
    private String mAdUnid;
    private AdPlatformWrapper mCurrentPlatForm;
    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so this
     * class must be created on a thread that has one. Exceptions thrown by a round are logged here
     * instead of escaping into the message loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    case SWITCH_PLATFORM:
                        loadAd();
                        break;
                    case TIMEOUT_TIME:

                        AdLog.warn("切换平台的时间超时，进入失败流程");
                        loadFail();
                        break;
                }
            }catch (Exception e){
                AdLog.logException(e);
            }

        }
    };
    /**
     * Seconds between rounds, after a success or after every platform failed; multiplied by 1000
     * where scheduled, so 30 waits 30000 ms.
     */
    private int mAdFreqTime;
    /**
     * Seconds a non-type-2 request may run before TIMEOUT_TIME fails it.
     */
    private int mWaitTime;

    public BannerTactics(Context context, String adUnitid) {
        mContext = context;
        mAdUnid = adUnitid;
        initData();
    }

    /**
     * 初始化服务器数据
     */
    private void initData() {

        // Reads the whole config JSON cached under the key "space". With nothing cached, error 10
        // is reported and the lists stay null, so loadAd later only logs.
        json = PrefsStore.getString(mContext, "space", "");
        AdLog.debug("数据 ==" + json);
        if (TextUtils.isEmpty(json)) {
            AdLog.debug("未请求到此应用的数据配置");
            // onError runs inside this constructor, before any subclass constructor body, so
            // implementations must not depend on their own fields.
            onError(10);
            return;
        }

        // The top-level JSON maps each ad unit id to its own JSON string; a unit that is missing
        // reports error 11.
        String adUnitJson = ConfigUtils.getString(ConfigUtils.parseJson(json), mAdUnid);
        if (TextUtils.isEmpty(adUnitJson)) {

            AdLog.error("没有找到广告位：" + mAdUnid + "请检查广告位id,或检查后台是否正确的配置了此广告位");
            onError(11);
            return;
        }

        JSONObject adUnitObject = ConfigUtils.parseJson(adUnitJson);

        // The zero checks keep any value already set and otherwise take the unit's config value.
        if (mAdFreqTime == 0) {
            mAdFreqTime = ConfigUtils.getInt(adUnitObject, "adFreqTime");
        }
        if (mWaitTime == 0)
            mWaitTime = ConfigUtils.getInt(adUnitObject, "waitTime");
        // Any nonzero isReport turns reporting on; the flag is passed to each platform before it
        // is requested.
        isReport = ConfigUtils.getInt(adUnitObject, "isReport") != 0;
        String levelSdkStr = ConfigUtils.getString(adUnitObject, "levSdk");
        if (mPlatForms == null) {
            // Sorted once in place by AdPlatformWrapper's natural ordering; every later copy
            // starts from this order.
            mPlatForms = PlatFormParser.parsePlatForms(levelSdkStr, mAdUnid);

            // 将平台进行排序
            Collections.sort(mPlatForms);
        }

        // The working list is a copy, so removing failed platforms from it leaves mPlatForms
        // whole.
        if (mSwitchPlatForms == null ) {
           if(mPlatForms != null)
            mSwitchPlatForms = cloneOnePlatForms(mPlatForms);
        }
    }

    public abstract void fetcherADFromPlatForm(AdPlatformWrapper platform);

    public abstract void onError(@ErrorCode int errorCode);


    /**
     * Each round resets the working list to all platforms, so ones that failed last round are
     * tried again; with no platforms nothing is scheduled here.
     */
    public void loadAd() {
        if (mPlatForms != null && mPlatForms.size() > 0) {

            mSwitchPlatForms = cloneOnePlatForms(mPlatForms);
            excuteAdRequest();
        } else {
            AdLog.info("没有找到您注册的任何广告平台");
        }
    }

    private void excuteAdRequest() {
        try {

            if (mSwitchPlatForms != null && mSwitchPlatForms.size() > 0) {

                if (!isLoading) {
                    // Clears any pending timeout or next-round message, so a stale timeout cannot
                    // fail the platform about to be chosen.
                    mHandler.removeCallbacksAndMessages(null);
                    // A null choice ends the attempt without scheduling anything.
                    mCurrentPlatForm = PlatFormSelector.select(mSwitchPlatForms, null);
                    if (mCurrentPlatForm == null) {
                        return;
                    }
                    AdLog.debug("excuteMediatorRequest -->" + mCurrentPlatForm.toString());
                    // Type 2 entries go straight to the subclass without an adapter lookup,
                    // timeout or report flag.
                    if (mCurrentPlatForm != null && mCurrentPlatForm.getType() == 2) {
                        fetcherADFromPlatForm(mCurrentPlatForm);
                        isLoading = true;
                    } else {
                        AdLog.debug("excuteMediatorRequest  adapterClazz --> " + mCurrentPlatForm.toString());
                        // An id with no loadable adapter class fails at once: loadFail removes it
                        // and moves on to the next platform.
                        Class clazz = HawkAdPlatform.getAdapterClass(mCurrentPlatForm.getPlatformId());
                        if (clazz != null) {
                            // Arms the timeout before the request starts. With waitTime 5, the
                            // handler calls loadFail after 5000 ms unless loadAdSuccess or a new
                            // request clears it first.
                            mHandler.sendEmptyMessageDelayed(TIMEOUT_TIME, mWaitTime * 1000);
                            mCurrentPlatForm.setReport(isReport);
                            fetcherADFromPlatForm(mCurrentPlatForm);
                            isLoading = true;
                        } else {
                            loadFail();
                            return;
                        }
                    }

                    AdLog.debug("当前供选择的平台有：" + mSwitchPlatForms.toString());
                    AdLog.info("选择了平台: " + mCurrentPlatForm.getPlatformName());
                } else {
                    AdLog.info("The banner ad is request now,please wait latter");
                }
            } else {
                AdLog.info("没有找到您注册的任何广告平台");
            }

        } catch (Exception e) {
            // A platform whose request cannot be started fails like one without an adapter.
            AdLog.logException(e);
            loadFail();
        }
    }

    /**
     * Shallow copy: a new list holding the same wrapper objects.
     */
    private List<AdPlatformWrapper> cloneOnePlatForms(List<AdPlatformWrapper> mPlatForms) {
        List<AdPlatformWrapper> list = new ArrayList<>();
        list.addAll(mPlatForms);
        return list;
    }


    /**
     * Removes every entry with the given id, walking backwards so a removal never shifts an index
     * still to be visited. For ids [3, 1, 3] and id 3 the list becomes [1]. Ids of zero or less
     * are ignored.
     */
    private void removePlatForm(List<AdPlatformWrapper> mSwitchPlatForms, int platformid) {
        if (mSwitchPlatForms != null && mSwitchPlatForms.size() > 0 && platformid > 0) {
            for (int i = mSwitchPlatForms.size() - 1; i >= 0; i--) {
                if (mSwitchPlatForms.get(i).getPlatformId() == platformid) {
                    AdLog.info("移除平台: " + mSwitchPlatForms.get(i).getPlatformName());
                    mSwitchPlatForms.remove(i);
                }
            }
            AdLog.info("移除失败平台,当前供选择平台剩余" + mSwitchPlatForms.size() + "个");
            AdLog.debug("移除后的平台" + mSwitchPlatForms.toString());

        }
    }


    /**
     * Clears the timeout, then schedules the next round after mAdFreqTime seconds, where loadAd
     * starts again from the full list.
     */
    public void loadAdSuccess() {

        isLoading = false;

        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(SWITCH_PLATFORM, mAdFreqTime * 1000);

    }

    /**
     * Reached from the timeout, a missing adapter, an exception while starting a request, or the
     * subclass; mCurrentPlatForm is the platform just tried.
     */
    public void loadFail() {
        removePlatForm(mSwitchPlatForms, mCurrentPlatForm.getPlatformId());
        isLoading = false;


        // If platforms remain, the next one is requested at once; otherwise isAllFail has already
        // scheduled a fresh round.
        if (!isAllFail()) {
            excuteAdRequest();
        }
    }

    /**
     * 当前轮询的配置数据是否全部失败
     */
    public boolean isAllFail() {

        boolean issAllFail = false;

        if (mSwitchPlatForms == null || mSwitchPlatForms.size() == 0) {

            mHandler.sendEmptyMessageDelayed(SWITCH_PLATFORM, mAdFreqTime * 1000);
            issAllFail = true;
        }
        return issAllFail;
    }

    /**
     * Schedules a round after mAdFreqTime seconds without clearing messages already pending.
     */
    public void resume() {

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(SWITCH_PLATFORM, mAdFreqTime * 1000);
        }

    }

    /**
     * Drops every pending message, the next-round message and any running timeout alike.
     */
    public void pause() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void destory() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
