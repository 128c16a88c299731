/*
 * Loads one rewarded-video placement across several ad platforms and forwards the outcome to a
 * single app listener. loadAd resets the per-load flags and calls the loader's loadPlatforms;
 * PlatformAdLoader supplies each platform request and its failure handling. Each request gets its
 * own PlatformAdListener, which starts a timeout, reports events to AdEventTracker and passes the
 * first success, or the failure once every platform has failed, to the app. The loading,
 * callbackSent, requestId, requestStartTime and loadedPlatform fields are shared by all of these
 * callbacks. Call setAdListener before loadAd to receive load results, and call showAd only once a
 * load has succeeded.
 */
package com.zalvilor.android.adsdk.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvilor.android.adsdk.ads.RewardVedioAdListener;
import com.zalvilor.android.adsdk.ads.loader.AdLoader;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.platform.AdPlatformWrapper;
import com.zalvilor.android.adsdk.ads.mediator.platform.task.TaskDispatcher;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.report.event.AdLoadedReport;
import com.zalvilor.android.adsdk.ads.report.event.AdRequestReport;
import com.zalvilor.android.adsdk.ads.report.event.AdShowReport;
import com.zalvilor.android.adsdk.ads.report.event.RepoClickEvent;
import com.zalvilor.android.adsdk.ads.report.event.RepoCloseEvent;
import com.zalvilor.android.adsdk.ads.report.event.RepoFailedEvent;
import com.zalvilor.android.adsdk.ads.tracker.AdEventTracker;
import com.zalvilor.android.adsdk.ads.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAdManager {
    Context context;

    private AdLoader adLoader;

    /**
     * Set by loadAd and cleared by the first success, by the final all-failed outcome, or by a
     * loadAd exception; while it is true, further loadAd calls only log.
     */
    volatile boolean loading = false;
    String placementId;
    /**
     * Guards the app listener: it is set by the first success of a load, or once onAdFailedLoad
     * reaches the app, and is cleared only by loadAd, so each load gives the app at most one such
     * callback.
     */
    volatile boolean callbackSent = false;

    /**
     * Passed by reference in every request map under the key "deviceIds".
     */
    List<String> deviceIds = new ArrayList<>();
    /**
     * A failing platform is removed from the loader only while this list is empty; loadAd clears
     * it at the start of each load.
     */
    List<AdPlatformWrapper> pendingPlatforms = new ArrayList<>();
    private RewardVedioAdListener adListener;

    /**
     * The platform whose adapter showAd, isAdLoaded and destroyAd act on.
     */
    private AdPlatformWrapper loadedPlatform;

    /**
     * Shared by all requests of a load and overwritten by each one, so it holds the start time of
     * the most recent request.
     */
    long requestStartTime;
    String requestId;


    private long adLoadedTime;

    public RewardVideoAdManager(Context context, String placementId){
        this.context = context;
        this.placementId = placementId;

        adLoader = new PlatformAdLoader(context, placementId);
    }


    /**
     * The field is read at callback time, so replacing the listener during a load sends later
     * callbacks to the new one.
     */
    public void setAdListener(RewardVedioAdListener adListener) {
        try {
            this.adListener = adListener;
        } catch (Throwable e) {
            LogUtil.error(e);
        }
    }
    
    public void loadAd() {
        try{
            if(loading){
                LogUtil.info("The ad is loading,please retry latter");
            } else{
                // The flags are reset before loadPlatforms runs because non-MoPub requests run on
                // this thread, and their failure callbacks may read callbackSent and
                // pendingPlatforms before loadPlatforms returns.
                pendingPlatforms.clear();
                callbackSent = false;
                loading = true;
                adLoader.loadPlatforms();
            }
        }catch (Throwable e){
            LogUtil.error(e);
            // Clearing loading lets the app retry; the fixed code 5 is sent without setting
            // callbackSent.
            loading = false;
            if(adListener!=null){
                adListener.onAdFailedLoad(5);
            }
        }
    }
    /**
     * loadedPlatform is not cleared here, so a later isAdLoaded call still asks the same adapter.
     */
    public void destroyAd() {
        try{
            if(loadedPlatform!=null && loadedPlatform.getAdapter()!=null){
                loadedPlatform.getAdapter().onDestroy();
            }
        }catch (Throwable e){
            LogUtil.error(e);
        }
    }
    /**
     * Returns false when nothing has loaded, when the adapter is missing, or when the adapter call
     * throws.
     */
    public boolean isAdLoaded() {
        try{
            if(loadedPlatform!=null && loadedPlatform.getAdapter()!=null){
                return loadedPlatform.getAdapter().isAdLoaded();
            }
        }catch (Throwable e){
            LogUtil.error(e);
        }
        return false;
    }
    /**
     * Does nothing if no platform has loaded; show, click, close and reward events come back
     * through that platform's PlatformAdListener.
     */
    public void showAd() {
        try{
            if(loadedPlatform!=null && loadedPlatform.getAdapter()!=null){
                loadedPlatform.getAdapter().show();
            }
        }catch (Throwable e){
            LogUtil.error(e);
        }
    }


    class PlatformAdLoader extends AdLoader{

        public PlatformAdLoader(Context context, String placementId) {
            super(context, placementId);
        }

        @Override
        public void loadPlatform(final AdPlatformWrapper platform) {

            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    requestStartTime = System.currentTimeMillis();
                    // Name-based UUID of the current millisecond string, so two requests started
                    // in the same millisecond get the same id.
                    requestId = UUID.nameUUIDFromBytes(String.valueOf(System.currentTimeMillis()).getBytes()).toString();

                    Map<String, Object> map = new HashMap<>();
                    map.put("placementid", platform.getPlacementId());
                    map.put("appid", platform.getAppId());
                    map.put("deviceIds", deviceIds);

                    if (platform.getAdapter() != null
                            && platform.getAdapter().isUseable()) {

                        // The listener starts its timeout when it is constructed and is installed
                        // before loadAdProxy, so callbacks fired during the load reach it.
                        PlatformAdListener listener = new PlatformAdListener(platform, requestId, getTimeout());
                        platform.getAdapter().setAdListener(listener);

                        LogUtil.debug("发起激励视频请求,平台："+platform.getPlatformName());
                        platform.getAdapter().loadAdProxy(context, map);
                        AdEventTracker.getInstance(context,false).report(new AdRequestReport(platform.getPlatformId(), placementId, platform.getPlacementId(), requestId, 4,platform.isDirect()));
                    } else {
                        // A missing or unusable adapter fails at once, without creating a listener
                        // or starting a timeout.
                        onPlatformFailed(platform,  ErrorCode.ADAPTER_UNUSABLE);
                    }
                }
            };
            // MoPub requests are handed to the TaskDispatcher instead of running directly
            if(platform.getPlatformId()== HawkAdPlatform.PlatForms.MOPUB.id){
                TaskDispatcher.post(runnable);
            }else{
                runnable.run();
            }
        }
        @Override
        public void onPlatformFailed(AdPlatformWrapper platform, @ErrorCode int errorCode) {
            try{
                LogUtil.info("激励视频广告获取失败，平台：%1$2s  失败码：%2$2d", platform.getPlatformName(), errorCode);

                // The app receives errorCode unmapped.
                AdEventTracker.getInstance(context,false).report(new RepoFailedEvent(platform.getPlatformId(), errorCode, placementId, platform.getPlacementId(), requestId, 4, platform.isDirect()));

                // With two platforms A and B and pendingPlatforms empty, A's failure removes A;
                // isAllFailed stays false until B also fails and is removed.
                if(platform!=null && pendingPlatforms.size()<=0) {
                    adLoader.removePlatform(platform);
                }
                if(adLoader.isAllFailed() && !callbackSent){
                    loading = false;
                    if(adListener!=null){
                        adListener.onAdFailedLoad(errorCode);
                        callbackSent = true;
                        LogUtil.info("所有平台都已失败，已通知应用方");
                    }
                }
            }catch (Throwable e){
                LogUtil.error(e);
            }
        }

    }

    /**
     * One instance per platform request; it carries that request's own requestId, unlike the outer
     * field, which later requests overwrite.
     */
    public class PlatformAdListener extends RewardVedioAdListener {
        private AdPlatformWrapper platform;
        /**
         * The default is replaced by the loader's timeout in the constructor.
         */
        private int timeoutMillis = 5000;
        private String requestId;
        /**
         * Message 1 is the only timeout message; each success, failure or timeout removes it, so
         * at most one of these three outcomes is driven by the timer.
         */
        private Handler timeoutHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what){
                    case 1: {
                        LogUtil.warn("激励视频广告请求超时,请检查网络");
                        onLoadTimeout();
                    }
                    break;
                }
            }
        };

        public PlatformAdListener(AdPlatformWrapper platform,String requestId, int loadTimeout) {
            super();
            this.platform = platform;
            this.requestId = requestId;
            this.timeoutMillis = loadTimeout;

            // Schedules the timeout on this Handler's thread; the message fires unless a success
            // or failure removes it first.
            timeoutHandler.sendEmptyMessageDelayed(1,timeoutMillis);
        }

        public void onLoadTimeout() {
            try{
                LogUtil.info("激励视频广告获取超时，平台：%1$2s ", platform.getPlatformName());

                // Replaces the adapter's listener with null so this request's later callbacks from
                // the adapter no longer reach this instance.
                timeoutHandler.removeMessages(1);
                platform.getAdapter().setAdListener(null);
                if(platform!=null) {
                    AdEventTracker.getInstance(context,false).report(new RepoFailedEvent(platform.getPlatformId(), 15, placementId, platform.getPlacementId(), requestId, 4, platform.isDirect()));
                }
                if(pendingPlatforms.size()<=0) {
                    adLoader.removePlatform(platform);
                }

                if(adLoader.isAllFailed()  && !callbackSent){
                    loading = false;
                    if(adListener!=null){
                        // Timeouts reach the app as ErrorCode.TIMEOUT, while the tracker receives
                        // code 15.
                        adListener.onAdFailedLoad(ErrorCode.TIMEOUT);
                        callbackSent = true;

                        LogUtil.info("所有平台都已失败，已通知应用方");
                    }
                }
            }catch (Throwable e){
                LogUtil.error(e);
            }
        }


        @Override
        public void onAdLoaded() {
            try{
                // Clears loading on every success, including successes that arrive after the app
                // was already notified.
                loading = false;
                adLoadedTime = System.currentTimeMillis();
                timeoutHandler.removeMessages(1);

                if(platform!=null) {
                    LogUtil.info("激励视频广告获取成功,平台:%1$2s", platform.getPlatformName());
                    // Example: if the last request started at 1000 ms and this load finished at
                    // 3500 ms, the report carries 2500 ms, even when this platform's own request
                    // started earlier.
                    AdEventTracker.getInstance(context,false).report(new AdLoadedReport(platform.getPlatformId(), placementId, this.platform.getPlacementId(), requestId,adLoadedTime - requestStartTime, 4, platform.isDirect()));
                }

                // loadedPlatform is taken only from the first success, listener or not, so later
                // successes do not change which adapter showAd, isAdLoaded and destroyAd use.
                if (!callbackSent) {
                    loadedPlatform = platform;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    callbackSent = true;
                }
            }catch (Exception e){
                LogUtil.error(e);
            }
        }

        @Override
        public void onAdFailedLoad(int errorCode) {
            try{
                LogUtil.info("激励视频广告获取失败，平台：%1$2s  失败码：%2$2d", platform.getPlatformName(), errorCode);

                timeoutHandler.removeMessages(1);
                if(platform!=null) {
                    AdEventTracker.getInstance(context,false).report(new RepoFailedEvent(platform.getPlatformId(), errorCode, placementId, this.platform.getPlacementId(), requestId, 4, platform.isDirect()));
                }

                if(pendingPlatforms.size()<=0) {
                    adLoader.removePlatform(platform);
                }
                if(adLoader.isAllFailed()  && !callbackSent){
                    loading = false;
                    if(adListener!=null){
                        // callbackSent is set before the app callback runs, so a failure reported
                        // during that callback cannot notify the app a second time.
                        callbackSent = true;

                        // If no app listener is set, callbackSent stays false and loading is still
                        // cleared, so a later failure of this load can still notify a listener
                        // added in the meantime.
                        adListener.onAdFailedLoad(ErrorCodeUtils.convertErrorCode(errorCode, platform == null? 0: platform.getPlatformId()));
                    }

                    LogUtil.info("所有平台都已失败，已通知应用方");

                }
            }catch (Exception e){
                LogUtil.error(e);
            }
        }
        @Override
        public void onAdClicked() {
            try{
                LogUtil.debug("激励视频广告被点击,  平台：", platform.getPlatformName());
                if(platform!=null) {
                    AdEventTracker.getInstance(context,false).report(new RepoClickEvent(platform.getPlatformId(), placementId, platform.getPlacementId(), requestId, 4));
                }
                if(adListener!=null){
                    adListener.onAdClicked();
                }
            }catch (Exception e){
                LogUtil.error(e);
            }
        }

        @Override
        public void onAdClosed() {
            LogUtil.debug("激励视频广告被关闭");
            if(adListener!=null){
                adListener.onAdClosed();
            }
            if(platform!=null) {
                AdEventTracker.getInstance(context,false).report(new RepoCloseEvent(platform.getPlatformId(), placementId, platform.getPlacementId(), requestId, platform.isDirect()));
            }
        }
        @Override
        public void onRewardedVideoCompleted() {
            LogUtil.debug("激励视频广告播放完成");
            if(adListener!=null){
                adListener.onRewardedVideoCompleted();
            }
        }

        @Override
        public void onAdShow() {
            LogUtil.debug("激励视频广告被展示");
            if(adListener!=null){
                adListener.onAdShow();
            }
            if(platform!=null) {
                AdEventTracker.getInstance(context,false).report(new AdShowReport(platform.getPlatformId(), placementId, platform.getPlacementId(), requestId, 4));
            }
        }
    }
}
