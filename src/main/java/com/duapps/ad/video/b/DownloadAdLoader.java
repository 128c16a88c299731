/*
 * Keeps a pool of video ads for one position, downloads their videos to local storage and tells
 * listeners through dispatchEvent when each one becomes playable. A request made by refreshAds
 * answers in loadListener, which stores up to ten ads in ads and adCache and posts
 * MESSAGE_PREPARE. prepareReadyAds then marks ads whose video is already cached as READY and
 * queues the rest in pendingDownloads, which downloadNext drains one at a time through
 * DownloadManager. Player events from EventCenter update ad status, start more downloads or
 * reloads, and send report statistics. Loading and preparing run on the loader's own HandlerThread
 * through handleMessage.
 */
package com.duapps.ad.video.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.AdListArrivalListener;
import com.duapps.ad.video.AdResult;
import com.duapps.ad.video.a.AdCache;
import com.duapps.ad.video.a.AdCacheManager;
import com.duapps.ad.video.a.AdConfig;
import com.duapps.ad.video.a.BaseAdLoader;
import com.duapps.ad.video.a.VideoPlayer;
import com.duapps.ad.video.c.CachedAd;
import com.duapps.ad.video.d.ReportUtil;
import com.duapps.ad.video.d.TraceLog;
import com.duapps.ad.video.f.DownloadManager;
import com.duapps.ad.video.f.EventCenter;
import com.duapps.ad.video.f.LogUtil;
import com.duapps.ad.video.f.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadAdLoader extends BaseAdLoader<VideoPlayer> implements Handler.Callback, EventCenter.EventListener {
    static final String TAG = DownloadAdLoader.class.getSimpleName();
    /**
     * Counts reloads scheduled after a download failure leaves the queue empty; any successful
     * download resets it to 0, and no reload is scheduled once it reaches 10.
     */
    int downloadRetryCount;
    /**
     * Set by refreshAds and cleared when loadListener gets an answer; while it is true, init and
     * MESSAGE_LOAD_VIDEO start no second request.
     */
    boolean refreshing;

    /**
     * Counts reloads after an empty or failed load; handleNoAds compares it with its limit, and a
     * non-empty list resets it.
     */
    int noAdRetryCount = 0;
    //当前正在下载的广告
    CachedAd currentDownload;
    //等待下载的广告队列
    final List<CachedAd> pendingDownloads = Collections.synchronizedList(new LinkedList<CachedAd>());
    //adId -- Cached Ad 的对照表
    final Map<String, CachedAd> adCache = new ConcurrentHashMap<>();

    //本次请求得到的广告列表
    final List<CachedAd> ads = Collections.synchronizedList(new LinkedList<CachedAd>());

    //总共呈现过的广告数目
    int playedCount = 0;
    //出现下载错误计数器
    int errorCount = 0;

    /**
     * Bound to the loader's own HandlerThread, so handleMessage, and with it refreshAds and
     * prepareReadyAds, runs there.
     */
    final Handler handler;

    private AdListArrivalListener loadListener = new AdListArrivalListener() {
        @Override
        public void onAdLoaded(List<NativeAd> list) {
            refreshing = false;
            if (list != null && list.size() > 0) {
                LogUtil.d(TAG, position + "->onAdLoaded: count -> " + list.size());
                List<CachedAd> cachedAds = toCacheAds(list);
                //缓存10条，只保存的内存
                int cacheSize = 10;
                int total = cachedAds.size();
                // Clamps the number kept to what arrived: 4 ads give cacheSize 4, while 15 ads
                // keep only the first 10.
                if (cacheSize > total) {
                    cacheSize = total;
                }
                if (total <= 0) {
                    handleNoAds(null);
                } else {
                    // The list is replaced under the adCache lock, the same lock prepareReadyAds
                    // holds while iterating ads, so it never walks a half-filled list; the
                    // counters are reset because the remaining-ads count on RVS is measured
                    // against this new list.
                    synchronized (adCache) {
                        ads.clear();
                        playedCount = 0;
                        errorCount = 0;
                        noAdRetryCount = 0;
                        for (int i = 0; i < cacheSize; i++) {
                            CachedAd ad = cachedAds.get(i);
                            adCache.put(ad.getId(), ad);
                            AdCache.getInstance().put(ad.getId(), ad);
                            ads.add(ad);
                        }
                        TraceLog.d(TAG, position + "->store data into cache list -- list.size = " + ads.size());
                    }
                    handler.sendEmptyMessage(MESSAGE_PREPARE);
                }
            } else {
                handleNoAds(null);
            }
        }

        @Override
        public void onAdError(AdError adError) {
            refreshing = false;
            Log.w("AD_LOAD_ERROR", position + "->" + adError.getErrorCode() + " ---> ad load error:" + adError.getErrorMessage());
            handleNoAds(adError);
        }
    };

    /**
     * Retries 20 seconds later while noAdRetryCount is at most 5, so counts 0 through 5 give six
     * retries; the next failure dispatches event 4 with the load error, or with a 1001 error when
     * the list was empty.
     */
    private void handleNoAds(AdError error) {
        final int MAX_RETRY = 5;
        TraceLog.d(TAG, position + "->noAdsLoaded will retry......");
        if (noAdRetryCount <= MAX_RETRY) {
            scheduleLoad(DateUtils.SECOND_IN_MILLIS * 20);
            noAdRetryCount++;
        } else {
            if (error != null) {
                dispatchEvent(4, error);
            } else {
                dispatchEvent(4, new AdError(1001, position + "->No video ad available, please check your config."));
            }
        }
    }


    /**
     * Each loader starts its own thread named after its position; onDestroy quits that thread's
     * looper.
     */
    public DownloadAdLoader(Context context, int position, long offset) {
        super(context, position, offset, "download");
        HandlerThread handlerThread = new HandlerThread("dlVideo:" + position);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
    }

    @Override
    public void init(Context context, AdConfig config) {
        if (config != null) {
            this.config = config;
            LogUtil.d(TAG, position + "-> isEmpty ->" + config.isEmpty() + "-> isOnlyWifi ->" + config.isOnlyWifi("download"));
        }
        // The initialized flag keeps repeated init calls from loading again or registering the
        // same listener twice; the three ids are offset by position, and handleEvent subtracts
        // position to recover 241, 65281 or 1048563.
        if (!initialized && !refreshing) {
            loadAds();
            //监听播放事件
            EventCenter.instance.register(65281 + position, this);
            EventCenter.instance.register(1048563 + position, this);
            EventCenter.instance.register(position + 241, this);
            initialized = true;
        }
    }

    private void refreshAds(Context context) {
        refreshing = true;
        LogUtil.d(TAG, position + "-> start to refresh");
        // The answer comes back through loadListener, which clears refreshing.
        TraceLog.requestAds(context, position, 1, loadListener, 20);
    }

    private List<CachedAd> toCacheAds(List<NativeAd> list) {
        List<CachedAd> adList = new ArrayList<>();
        for (NativeAd ad : list) {
            adList.add(new CachedAd(ad, position));
        }
        return adList;
    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onDestroy() {
        // Quitting the looper means messages still queued or posted later are never handled, so no
        // further loads or preparations run.
        handler.getLooper().quit();
    }

    private boolean waitingForNetwork = false;
    private boolean waitingForConfig = false;

    @Override
    public boolean handleEvent(int event, String key, Object data) {
        switch (event) {
            case 8:
                if ("CURRENT_WIFI_AVAILABLE".equals(key) && waitingForNetwork) {
                    waitingForNetwork = false;
                    LogUtil.d(TAG, position + "->network satisfy msg key is " + key + " start to download Next");
                    downloadNext();
                }
                break;
            case 9:
                LogUtil.d(TAG, position + "->video config update ");
                //配置更新后继续下载
                if (waitingForConfig) {
                    waitingForConfig = false;
                    downloadNext();
                }
                break;
            default:
                //按广告位注册的事件
                switch (event - position) {
                    case 241:
                        // Reacts only when the key is "download" and the Integer payload equals
                        // this position, and then reloads after one second.
                        if ("download".equals(key) && ((Integer) data) == position) {
                            LogUtil.d(TAG, position + "->cache empty , trigger next");
                            scheduleLoad(DateUtils.SECOND_IN_MILLIS);
                        }
                        break;

                    //处理播放事件
                    case 65281:
                        CachedAd track = (CachedAd) data;
                        // Playback events carry the CachedAd; events for ads of another position
                        // are ignored.
                        if (track.position != position) {
                            break;
                        }

                        /**
                         * 根据RAC RVS RVE RAD事件等做不同的处理
                         */
                        if ("RAC".equals(key)) {
                            dispatchEvent(1, null);
                        }

                        if ("RVS".equals(key)) {
                            //播放开始时，如果目前没有更多的视频消耗完的话，就开始加载下一个视频
                            int readySize = AdCacheManager.getInstance().getReadyCount(position, "download");
                            if (readySize < 3) {
                                LogUtil.d(TAG, position + "->ready size less than 3, download next");
                                downloadNext();
                            }
                            //原始单例中的数据标记为已播放
                            CachedAd tempAd = adCache.get(track.getId());
                            if (tempAd != null) {
                                tempAd.setStatus(CachedAd.Status.PLAYED);
                            }

                            //播放后递减,更新缓存
                            playedCount += 1;
                            // Ads neither played nor failed: with 10 ads, 8 played and 2 failed
                            // this is 0, so a new list is requested; a reload also happens when
                            // nothing is ready and nothing is downloading.
                            int reamin = ads.size() - playedCount - errorCount;
                            if ((readySize < 1 && currentDownload == null) || reamin < 1) {
                                LogUtil.d(TAG, position + "->triggerRequestAd by start event, remain count->" + reamin + ",readyCount->" + readySize);
                                loadAds();
                            }
                        }

                        if ("RVE".equals(key)) {
                            //播放结束时标记为已展示
                            CachedAd cur = adCache.get(track.getId());
                            if (cur != null) {
                                cur.setStatus(CachedAd.Status.SHOWN);
                            }
                        }
                        if ("RVC".equals(key)) {
                            //标记播放完毕
                            CachedAd cur = adCache.get(track.getId());
                            if (cur != null) {
                                cur.setFinished(true);
                            }
                        }
                        if ("RAD".equals(key)) {
                            String killId = track.getId();

                            // Closing drops the ad from both caches; isPlayed is true only if RVE
                            // marked it SHOWN, and an ad already removed reports false for both
                            // flags.
                            CachedAd cur = adCache.get(killId);
                            boolean isPlayed = false;
                            boolean isFinished = false;
                            if (cur != null) {
                                adCache.remove(killId);
                                AdCache.getInstance().remove(killId);
                                isPlayed = (cur.getStatus() == CachedAd.Status.SHOWN);
                                isFinished = cur.isFinished();
                            }
                            //广告关闭，通知结果
                            dispatchEvent(2, new AdResult(isPlayed, isFinished));
                        }
                        break;
                    case 1048563:
                        // These events come with an EventData whose source is the CachedAd; they
                        // only send statistics through reportStat and change no state.
                        if (data != null) {
                            EventCenter.EventData eventData = (EventCenter.EventData) data;
                            if (eventData.source != null) {
                                CachedAd moreTrack = (CachedAd) eventData.source;
                                if (moreTrack.position != position) {
                                    break;
                                }
                                //缓冲完毕
                                if ("RAC".equals(key)) {
                                    reportStat(0, moreTrack, eventData.mute, eventData.fullScreen);
                                }
                                //视频开始播放
                                if ("RVS".equals(key)) {
                                    reportStat(1, moreTrack, eventData.mute, eventData.fullScreen);
                                }
                                //关键帧
                                if ("PKP".equals(key)) {
                                    TraceLog.d(TAG, position + "->kep point data:" + eventData.progress + "," + eventData.currentPosition + "," + eventData.duration);
                                    float process = eventData.progress;
                                    // Progress is rounded to quarters: 0.25 gives 1 and code 100,
                                    // 0.5 gives 2 and code 101, and anything else, e.g. 0.75
                                    // giving 3 or 0 giving 0, ends as 102.
                                    int code = Math.round(process / 0.25f);
                                    if (code == 1) {
                                        code = 100;
                                    } else if (code == 2) {
                                        code = 101;
                                    } else {
                                        code = 102;
                                    }
                                    reportStat(code, moreTrack, eventData.mute, eventData.fullScreen);
                                }
                                //播放结束
                                if ("RVE".equals(key)) {
                                    reportStat(2, moreTrack, eventData.mute, eventData.fullScreen);
                                }
                                //点击
                                if ("RVCC".equals(key)) {
                                    reportStat(3, moreTrack, eventData.mute, eventData.fullScreen);
                                }
                                //重播
                                if ("RVR".equals(key)) {
                                    reportStat(4, moreTrack, eventData.mute, eventData.fullScreen);
                                }


                            }
                        }
                        break;
                    default:
                        break;
                }
                break;

        }
        return false;
    }

    /**
     * The mute and full-screen flags go to ReportUtil as 1 or 0.
     */
    private void reportStat(int event, CachedAd track, boolean isMute, boolean isFullScreen) {
        ReportUtil.reportEvent(context, position, event, track.reportId, track.reportTag, isMute ? 1 : 0, isFullScreen ? 1 : 0);
    }

    private static final int MESSAGE_LOAD_VIDEO = 10;
    private static final int MESSAGE_PREPARE = 152;

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MESSAGE_PREPARE:
                // Removing queued copies first makes several pending requests collapse into one
                // run.
                handler.removeMessages(MESSAGE_PREPARE);
                prepareReadyAds();
                break;
            case MESSAGE_LOAD_VIDEO:
                handler.removeMessages(MESSAGE_LOAD_VIDEO);
                // While a request is in flight the message is dropped, since its answer will post
                // MESSAGE_PREPARE itself; when offline the load is retried every 30 seconds.
                if(!refreshing){
                    if(!NetworkUtil.isConnected(context)){
                        handler.sendEmptyMessageDelayed(MESSAGE_LOAD_VIDEO,DateUtils.SECOND_IN_MILLIS*30);
                    }else {
                        refreshAds(context);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
    private void prepareReadyAds() {
        // An empty list means no request has succeeded yet, so there is nothing to prepare or
        // download.
        if (ads == null || ads.size() <= 0) {
            return;
        }
        int readySize = 0;
        // adCache is the lock under which onAdLoaded replaces the list.
        synchronized (adCache) {
            for (CachedAd ad : ads) {
                //读取下载状态
                if (ad.getStatus() == CachedAd.Status.NOT_DOWNLOAD) {
                    String path = getCachedPath(ad.videoUrl);
                    if (!TextUtils.isEmpty(path)) {
                        ad.setVideoPath(path);
                        ad.setStatus(CachedAd.Status.READY);
                        notifyAdReady(ad);
                        readySize += 1;
                    } else {
                        pendingDownloads.add(ad);
                    }
                }
            }
        }
        TraceLog.d(TAG,position+"->readyAdSize:"+readySize+",needDownloadAdSize:"+pendingDownloads.size());
        //加载3个缓存
        if(readySize <=3){
            downloadNext();
        }
    }

    private void loadAds() {
        scheduleLoad(0);
    }

    /**
     * Delay is in milliseconds; handleMessage removes other queued load messages, so overlapping
     * calls end in one load.
     */
    private void scheduleLoad(long delyTime) {
        handler.sendEmptyMessageDelayed(MESSAGE_LOAD_VIDEO, delyTime);
    }

    private void notifyAdReady(CachedAd ad) {
        TraceLog.d(TAG, position + "->onAdReady: video res -> " + ad.getVideoPath());
        // Listeners receive event 3 with a DownloadPlayer wrapping the ad.
        dispatchEvent(3, new DownloadPlayer(ad, position));
    }


    private String getCachedPath(String url) {
        return DownloadManager.getInstance().getCachedPath(url);
    }


    /**
     * Checks in order: empty queue, network not allowed (wait for event 9 when config is empty,
     * otherwise for event 8), a download already running, else take the head of the queue;
     * currentDownload keeps to one download at a time. It returns true when a download started or
     * a network wait began.
     */
    final boolean downloadNext() {
        boolean needSchdule = false;
        if (pendingDownloads.size() <= 0) {
            LogUtil.d(TAG, position + "trigger downloadNext but no ad in ad queue");
        } else if (!isNetworkAllowed()) {
            //判断是否有配置
            if (config.isEmpty()) {
                LogUtil.d(TAG, position + "->network not satisfy --> config empty");
                EventCenter.instance.register(9, this);
                waitingForConfig = true;
            } else {
                LogUtil.d(TAG, position + "->network not satisfy wait for network");
                EventCenter.instance.register(8, this);
                waitingForNetwork = true;
                needSchdule = true;
            }
        } else if (currentDownload != null) {
            LogUtil.d(TAG, position + "already downloading");
        } else {
            startDownload(pendingDownloads.remove(0));
            needSchdule = true;
        }
        return needSchdule;
    }

    /**
     * Runs the same network check as downloadNext, but for an ad retried after a failure rather
     * than one taken from the queue, and without the currentDownload check.
     */
    private void startDownloadOrWait(CachedAd ad) {
        //如果不满足wifi加载，则不进行下载
        if (!isNetworkAllowed()) {//判断是否有配置
            if (config.isEmpty()) {
                LogUtil.d(TAG, position + "->network not satisfy --> config empty");
                EventCenter.instance.register(9, this);
                waitingForConfig = true;
            } else {
                LogUtil.d(TAG, position + "->network not satisfy wait for network");
                EventCenter.instance.register(8, this);
                waitingForNetwork = true;
            }
        } else {
            startDownload(ad);
        }
    }

    private void startDownload(final CachedAd ad) {
        if (ad == null) {
            return;
        }
        // Set before the request so downloadNext refuses to start a second download while this one
        // runs.
        currentDownload = ad;
        ad.setStatus(CachedAd.Status.DOWNLOADING);
        final long downloadStart = SystemClock.elapsedRealtime();
        DownloadManager.getInstance().download(ad.videoUrl, new DownloadManager.DownloadCallback() {
            @Override
            public void onProgress(String url, int percent) {

            }

            @Override
            public void onSuccess(String url, String path, int from, boolean ischeck) {
                // Clearing currentDownload lets downloadNext start another download, but success
                // does not start one itself; that happens on the next RVS or another downloadNext
                // call.
                currentDownload = null;
                downloadRetryCount = 0;
                ad.setVideoPath(path);
                ad.setStatus(CachedAd.Status.READY);
                //通知Ready
                notifyAdReady(ad);

                long cost = SystemClock.elapsedRealtime() - downloadStart;
                // The download time is reported only when the callback's ischeck flag is false.
                if (!ischeck) {
                    ReportUtil.reportDownload(cost, ad.reportId, ad.reportTag, from);
                }
            }

            @Override
            public void onError(Object err) {
                currentDownload = null;
                TraceLog.d(TAG, position + "->download error : " + err);
                if (LogUtil.isDebug()) {
                    if (err instanceof Throwable) {
                        LogUtil.e(TAG, position + "->download error: ", (Throwable) err);
                    }
                }
                // Each ad gets one retry: retryCount goes from 0 to 1 and the download is tried
                // again; a second failure marks it ERROR and counts it in errorCount.
                if (ad.retryCount < 1) {
                    ad.retryCount = ad.retryCount + 1;
                    startDownloadOrWait(ad);
                } else {
                    //视频错误计数
                    errorCount += 1;
                    ad.setStatus(CachedAd.Status.ERROR);
                    //如果发现队列里面没有需要下载的任务，那么尝试加载更多的Ad
                    if (pendingDownloads.size() <= 0) {
                        int readyCount = AdCacheManager.getInstance().getReadyCount(position, "download");
                        TraceLog.d(TAG, position + "->readyAdCount is :" + readyCount + "，downloadErrorRetryCount is " + downloadRetryCount);
                        if (readyCount <= 1) {
                            if (downloadRetryCount < 10) {
                                scheduleLoad(DateUtils.SECOND_IN_MILLIS * 3);
                            }
                            downloadRetryCount += 1;
                        }
                    } else {
                        TraceLog.d(TAG, position + "->error happens again, trigger downloadNext");
                        downloadNext();
                    }
                }
            }
        });
    }


    /**
     * When connected, config is reloaded here, so callers that test config.isEmpty() right
     * afterwards see the latest values; when offline it is left as is and the result is false.
     * Downloads are allowed on any connection unless config limits them to Wi-Fi.
     */
    private boolean isNetworkAllowed() {
        boolean verify = false;
        if (NetworkUtil.isConnected(context)) {
            config = AdConfig.getConfig(context, position);
            //只允许wifi下载
            if (config.isOnlyWifi("download")) {
                //如果是wifi，可以进行loading
                //如果不是WiFi，就不进行loading
                if (NetworkUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
                    verify = true;
                }
            } else {
                verify = true;
            }
        }
        return verify;
    }
}
