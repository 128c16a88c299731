/*
 * Keeps a per-placement buffer of loaded native ads and refills it on a timer, and also preloads
 * two interstitials. AdScheduler drives CheckAdTask, which posts one request per placement id to
 * the handler. requestAd records each in-flight load in cachedAds, and AdLoadListener later moves
 * the loaded ad into adBuffer through addToBuffer, which rejects duplicates. pollAd and loadAd
 * hand out the oldest fresh buffered ad, or register a callback for the next load. Most shared
 * maps are touched under synchronized(adBuffer). init must run first, because it creates the
 * handler and scheduler that the other methods use.
 */
package com.zalvilor.security.adlibary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.HkInterstitialAd;
import com.zalvilor.android.adsdk.ads.HkMobileAds;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.commonlibrary.util.DebugLog;
import com.zalvilor.commonlibrary.util.PreferenceCache;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NativeAdManager {
    static final String TAG = "adlibrary_" + NativeAdManager.class.getSimpleName();
    private static NativeAdManager instance = null;
    Context context;
    AdReporter reporter;
    /**
     * One in-flight request per placement id, with a 3-minute lifetime; a newer requestAd replaces
     * the entry.
     */
    Map<String, CachedAd> cachedAds = new ConcurrentHashMap<>();
    /**
     * Loaded ads per placement, oldest first. A key can remain with an empty list until
     * cleanExpired drops it.
     */
    Map<String, List<CachedAd>> adBuffer = new HashMap<>();
    private Handler handler;
    private AdScheduler scheduler;
    private CheckAdTask taskRunner;
    /**
     * At most one waiting callback per placement; loadAd overwrites any earlier one.
     */
    private Map<String, AdLoadCallback> adLoadCallbacks = new HashMap<>();
    private Map<String, String> placementTags = new HashMap<>();


    private boolean initDone;
    private HkInterstitialAd interstitial;
    private HkInterstitialAd backupInterstitial;
    long interstitialRequestTime;
    long backupRequestTime;
    boolean interstitialLoading;
    boolean backupLoading;
    /**
     * Set to the time an interstitial became ready; while it is still 0 the age check always
     * reports expired.
     */
    long interstitialReadyTime;
    long backupReadyTime;
    /**
     * Must be set by the caller before the main interstitial can load, since loadInterstitial
     * returns early while it is null.
     */
    public Activity activity;

    private NativeAdManager() {
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static NativeAdManager getInstance() {
        if (null == instance) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    /**
     * Only the first call with a non-null app takes effect; later calls are ignored, including
     * their placement ids. The SDK init starts before scheduler exists, which is why onInitFail
     * wraps scheduleNext in a try block. new Handler() binds to the calling thread's Looper, so
     * this must run on a thread that has one.
     */
    public void init(final Application app, AdReporter reporter, List<String> placementIds) {
        if (null == this.context) {
            this.context = app;
            this.placementIds = placementIds;
            new SdkInitListener().initSdk();

            this.reporter = reporter;
            handler = new Handler();
            taskRunner = new CheckAdTask();
            scheduler = new AdScheduler(taskRunner);
            app.registerActivityLifecycleCallbacks(scheduler);
        }
    }

    private List<String> placementIds = new ArrayList<>();

    /**
     * The list is kept by reference and later sorted in place by CheckAdTask, so the caller's list
     * gets reordered.
     */
    public void setPlacementIds(List<String> placementIds) {
        this.placementIds = placementIds;
        scheduler.scheduleNext(5000);
    }

    /**
     * Duplicate ids are ignored. The current list must accept add(), which is not the case for an
     * unmodifiable list passed to init.
     */
    public void addPlacementId(String placementId) {
        if (!this.placementIds.contains(placementId)) {
            this.placementIds.add(placementId);
            scheduler.scheduleNext(5000);
        }
    }

    private Map<String, ViewBinder> viewBinders = new ConcurrentHashMap<>();

    /**
     * A null binder is ignored, so an existing binder cannot be cleared through this method.
     */
    public void setViewBinder(String placementId, ViewBinder viewBinder) {
        if (null != viewBinder) {
            this.viewBinders.put(placementId, viewBinder);
        }
    }

    /**
     * If the SDK configuration is not ready, no ad is requested; a RetryInitListener re-runs SDK
     * init and schedules a check 5 s after it succeeds. Otherwise the request is recorded in
     * cachedAds with a 180000 ms lifetime, where storeAd looks it up on success and cleanExpired
     * fails it after 3 minutes. Exceptions are printed and swallowed.
     */
    void requestAd(Context context, AdReporter.AdRequestCallback reporter, String placementId) {
        try {
            if (!HkMobileAds.isInitConfigSuccess(context)) {
                DebugLog.logInfo(TAG, "requestAdExit because Init not ready\t" + placementId);
                RetryInitListener retryInitListener = new RetryInitListener();
                retryInitListener.initSdk();
                return;
            }
            DebugLog.logDebug(TAG, "requestAd started\t" + placementId);
            HKNativeAd nativeAd = new HKNativeAd(context, placementId);
            AdLoadListener listener = new AdLoadListener(placementId, reporter);
            nativeAd.setNativeAdListener(listener);
            if (this.viewBinders.get(placementId) != null) {
                nativeAd.loadAd(new HawkAdRequest().setMoPubViewBinder(this.viewBinders.get(placementId)));
            } else {
                nativeAd.loadAd(new HawkAdRequest());
            }
            cachedAds.put(placementId, new CachedAd(nativeAd, 180000, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns AdResult(null, -1) when nothing can be served. Otherwise it walks the buffer oldest
     * first and takes the first fresh, loaded entry that has an ad object. Stale or not-yet-loaded
     * entries stay in the list for cleanExpired. Every call schedules a refill check in 5 s.
     */
    public AdResult pollAd(String placementId) {
        synchronized (adBuffer) {
            AdResult result = new AdResult(null, -1);
            List<CachedAd> bufferItem = adBuffer.get(placementId);
            if (null == bufferItem || bufferItem.size() <= 0) {
                DebugLog.logInfo(TAG, "DisplayFetched Ad failed:\t" + placementId);
                scheduler.scheduleNext(5000);
                return result;
            }
            Iterator<CachedAd> iterator = bufferItem.iterator();
            while (iterator.hasNext()) {
                CachedAd cachedAd = iterator.next();
                HKNativeAd freshAd = cachedAd.getIfFresh();
                if (null != freshAd && freshAd.isLoaded()) {
                    if (null != freshAd.getAd()) {
                        iterator.remove();
                        result = new AdResult(freshAd, cachedAd.timestamp);
                        // invalidate zeroes loadedAt, so this CachedAd is never fresh again even
                        // if another reference to it survives.
                        cachedAd.invalidate();
                        break;
                    } else {
                        DebugLog.logErrorTag(TAG, "Error:\tUnexpected null ad of " + placementId);
                        // A fresh entry without an ad object is made stale rather than removed;
                        // cleanExpired drops it later.
                        cachedAd.invalidate();
                    }
                }
            }
            // The list is non-null here because the empty case returned above; removing entries
            // leaves the key in place.
            DebugLog.logInfo(TAG, "DisplayFetched Ad:\t" + placementId + "Buffer Size:\t" + adBuffer.get(placementId).size());
            scheduler.scheduleNext(5000);
            return result;
        }
    }

    public interface AdLoadCallback {
        void onLoaded(String placementId);

        void onFailed(String placementId, int errorCode);

        /**
         * Decides whether a late load is still delivered, and whether expireLoadCallbacks fails
         * and drops the callback.
         */
        boolean isTimedOut(String placementId);
    }

    /**
     * Serves a buffered ad at once when there is one. Otherwise the callback waits; it is called
     * and removed by the next successful load for this placement, or failed by expireLoadCallbacks
     * once it reports a timeout.
     */
    public AdResult loadAd(String placementId, AdLoadCallback callback) {
        AdResult result = pollAd(placementId);
        if (null == result.nativeAd) {
            synchronized (adBuffer) {
                DebugLog.logInfo(TAG, "Ad load listener start to listener:\t" + placementId);
                this.adLoadCallbacks.put(placementId, callback);
            }
        }
        return result;
    }

    /**
     * Run by AdScheduler. As a Comparator it orders placement ids by loadWeight, so the emptiest
     * placements are requested first.
     */
    class CheckAdTask implements AdScheduler.AdRefreshTask, Comparator<String> {
        final NativeAdManager manager = NativeAdManager.this;

        @Override
        public int compare(String o1, String o2) {
            return compareByLoad(o1, o2);
        }

        @Override
        public void run() {
            if (!isNetworkAvailable()) {
                DebugLog.logDebug(TAG, "Ad Reqeust canceled:\tNo internet connection");
                // Without a network the next check is pushed 3 minutes out.
                scheduler.scheduleNext(180000);
                return;
            }
            if (scheduler.isInBackground()) {
                DebugLog.logDebug(TAG, "Ad Reqeust canceled:\tBackground");
                // In the background no further check is scheduled from here.
                return;
            }
            DebugLog.logDebug(TAG, "CheckAdTask:\t" + placementIds.size());
            synchronized (adBuffer) {
                // Sorting only happens for more than 4 placements. It runs under the adBuffer lock
                // because the comparator reads adBuffer and cachedAds.
                if (placementIds.size() > 4) {
                    Collections.sort(placementIds, this);
                }
            }
            for (String pid : placementIds) {
                // Each placement gets its own RequestAdTask posted to the handler's thread.
                schedule(pid);
            }
        }

        void schedule(String pid) {
            handler.post(new RequestAdTask(this, pid));
        }

        /**
         * Finds the smallest remainingTime over every buffered ad of every placement and schedules
         * a timeout 5 s after it. For entries with 120000 and 30000 ms left this schedules 35000
         * ms. Stale or invalidated entries count as 0, giving 5000 ms. With nothing buffered,
         * minDefer stays -1 and it returns false without scheduling.
         */
        public boolean deferIfBusy() {
            boolean deferedNextLoad = false;
            long minDefer = -1;
            for (String cachedKey : adBuffer.keySet()) {
                List<CachedAd> cachedItem = adBuffer.get(cachedKey);
                for (CachedAd item : cachedItem) {
                    long defered = item.remainingTime();
                    if (-1 == minDefer) {
                        minDefer = defered;
                    } else if (defered < minDefer) {
                        minDefer = defered;
                    }
                }
            }
            if (minDefer > -1) {
                scheduler.scheduleTimeout(5000 + minDefer);
                deferedNextLoad = true;
            }
            return deferedNextLoad;
        }

        @Override
        public void refreshAd() {
            // New requests are made only when no placement has any buffered entry; otherwise the
            // refresh just waits for the earliest expiry.
            if (deferIfBusy()) {
                return;
            }
            run();
        }


        public int compareByLoad(String a, String b) {
            return loadWeight(a) - loadWeight(b);
        }

        /**
         * The weight is 0 with no list, 1 with an empty list, or 100 per buffered ad plus 1, and
         * 10 more if a request is in flight. For example, 2 buffered ads and a pending request
         * give 211, while no list and a pending request give 10.
         */
        private int loadWeight(String pid) {
            int value = 0;
            List<CachedAd> items = adBuffer.get(pid);
            if (null == items) {
                value = 0;
            } else {
                value = items.size() * 100 + 1;
            }
            if (null != cachedAds.get(pid)) {
                value += 10;
            }
            return value;
        }
    }

    /**
     * Pairs an ad with the time its lifetime is measured from. It is fresh while now minus
     * loadedAt is less than ttl.
     */
    private static class CachedAd {
        HKNativeAd ad;
        public final long timestamp;
        private long loadedAt;
        /**
         * A 5-hour default, kept for buffered ad classes that none of the checks below match.
         */
        private long ttl = 5 * 60 * 60 * 1000;
        private HkNativeAdListener adListener;

        /**
         * Constructor for buffered ads: timestamp is the request start handed on by storeAd.
         * loadedAt is backdated by one minute, so a 60-minute install or content ad stops being
         * served 59 minutes after buffering, and 30-minute ads after 29. adListener stays null, so
         * expire must not be called on these entries.
         */
        public CachedAd(HKNativeAd ad, long timestamp) {
            this.ad = ad;
            this.timestamp = timestamp;
            loadedAt = System.currentTimeMillis() - 60000;

            if (ad.getAd() instanceof NativeAppInstallAd) {
                ttl = 60 * 60 * 1000;
            } else if (ad.getAd() instanceof NativeContentAd) {
                ttl = 60 * 60 * 1000;
            } else if (ad.getAd() instanceof NativeAd) {
                ttl = 30 * 60 * 1000;
            } else if (ad.getAd() instanceof HawkNativeAd) {
                ttl = 30 * 60 * 1000;
            }
        }

        /**
         * Constructor for in-flight requests: timestamp is -1 and the lifetime starts now.
         */
        public CachedAd(HKNativeAd ad, long ttl, HkNativeAdListener adListener) {
            this.ad = ad;
            loadedAt = System.currentTimeMillis();
            this.ttl = ttl;
            this.adListener = adListener;
            timestamp = -1;
        }

        /**
         * Error code 11 tells AdLoadListener that the failure came from cleanExpired, so it skips
         * calling cleanExpired again while that sweep is still iterating. Detaching the listener
         * keeps a late SDK result from reaching it.
         */
        public void expire() {
            adListener.onNativeAdFailed(11);
            ad.setNativeAdListener(null);
        }

        public void invalidate() {
            loadedAt = 0;
        }

        public long remainingTime() {
            long remaining = ttl - (System.currentTimeMillis() - loadedAt);
            // Clamped at 0, so a stale or invalidated entry reports 0 ms left.
            return remaining >= 0 ? remaining : 0;
        }

        public HKNativeAd getIfFresh() {
            return (System.currentTimeMillis() - loadedAt < ttl ? ad : null);
        }
    }

    /**
     * Two sweeps under the adBuffer lock. Stale in-flight requests are removed and expired, which
     * reports error 11 to their listeners. Stale buffered ads are only removed. A placement whose
     * list becomes empty loses its key, so loadWeight treats it as having no list.
     */
    final void cleanExpired() {
        synchronized (adBuffer) {
            //clean cached
            Iterator<String> itr = cachedAds.keySet().iterator();
            while (itr.hasNext()) {
                String cacheKey = itr.next();
                CachedAd item = cachedAds.get(cacheKey);
                if (item == null || item.getIfFresh() == null) {
                    itr.remove();
                    if (null != item) {
                        item.expire();
                    }
                }
            }
            Iterator<String> bitr = adBuffer.keySet().iterator();
            while (bitr.hasNext()) {
                String bufferKey = bitr.next();
                List<CachedAd> buffer = adBuffer.get(bufferKey);
                Iterator<CachedAd> adIterator = buffer.iterator();
                while (adIterator.hasNext()) {
                    CachedAd cachedAd = adIterator.next();
                    if (cachedAd.getIfFresh() == null) {
                        DebugLog.logInfo(TAG, "TimeOutRemoved:\t" + cachedAd.remainingTime());
                        adIterator.remove();
                    }
                }
                if (0 == buffer.size()) {
                    bitr.remove();
                } else {
                    adBuffer.put(bufferKey, buffer);
                }
            }
        }
    }

    /**
     * Returns -1 when stored, 10000 when the ad object is null and 10001 for a duplicate. Only
     * fresh buffered entries are compared, so a stale copy with the same headline does not block a
     * new one. The first ad for a placement skips both checks.
     */
    private int addToBuffer(String placementId, HKNativeAd ad, long loadedTimestamp) {
        List<CachedAd> buffer = adBuffer.get(placementId);
        if (null != buffer) {
            Object adObject = ad.getAd();
            if (null == adObject) {
                return 10000;
            } else {
                boolean hasDuplicate = false;
                for (CachedAd cachedAd : buffer) {
                    HKNativeAd cachedNativeAd = cachedAd.getIfFresh();
                    if (null == cachedNativeAd) {
                        continue;
                    }
                    Object cachedAdObject = cachedNativeAd.getAd();
                    // A duplicate must have the same runtime class and an equal headline, or equal
                    // getAdTitle() for NativeAd. Other ad classes are never treated as duplicates.
                    if (null != cachedAdObject && cachedAdObject.getClass().getName().equals(adObject.getClass().getName())) {
                        if (cachedAdObject instanceof NativeAppInstallAd) {
                            NativeAppInstallAd cachedAppInstall = (NativeAppInstallAd) cachedAdObject;
                            NativeAppInstallAd newAppInstall = (NativeAppInstallAd) adObject;
                            if (cachedAppInstall.getHeadline().equals(newAppInstall.getHeadline())) {
                                hasDuplicate = true;
                                DebugLog.logInfo(TAG, "Duplicated Ad:\t" + cachedAppInstall.getHeadline() + ", " + newAppInstall.getHeadline() + ", " + cachedAppInstall.hashCode() + ", " + newAppInstall.hashCode());
                                break;
                            }
                        } else if (cachedAdObject instanceof NativeContentAd) {
                            NativeContentAd cachedContent = (NativeContentAd) cachedAdObject;
                            NativeContentAd newContent = (NativeContentAd) adObject;
                            if (cachedContent.getHeadline().equals(newContent.getHeadline())) {
                                hasDuplicate = true;
                                DebugLog.logInfo(TAG, "Duplicated Ad:\t" + cachedContent.getHeadline() + ", " + newContent.getHeadline() + ", " + cachedContent.hashCode() + ", " + newContent.hashCode());
                                break;
                            }
                        } else if (cachedAdObject instanceof NativeAd) {
                            NativeAd cachedFbAd = (NativeAd) cachedAdObject;
                            NativeAd fbAd = (NativeAd) adObject;
                            if (cachedFbAd.getAdTitle().equals(fbAd.getAdTitle())) {
                                hasDuplicate = true;
                                DebugLog.logInfo(TAG, "Duplicated Ad:\t" + cachedFbAd.getAdTitle() + ", " + fbAd.getAdTitle() + ", " + cachedFbAd.hashCode() + ", " + fbAd.hashCode());
                                break;
                            }
                        }
                    }
                }
                if (hasDuplicate) {
                    return 10001;
                }
            }
        } else {
            // For four fixed placement ids, the time each one's buffer list is created is saved in
            // PreferenceCache under the id.
            buffer = new ArrayList<>();
            if ("9689583a6f4c4e3bb056145dbe2c062a".equals(placementId)) {
                PreferenceCache.putLong(placementId, System.currentTimeMillis());
            } else if ("16e6fb2e3dfe44ee9049fa5165d6a900".equals(placementId)) {
                PreferenceCache.putLong(placementId, System.currentTimeMillis());
            } else if ("0f08a183ccfb42e1834ab6626495973a".equals(placementId)) {
                PreferenceCache.putLong(placementId, System.currentTimeMillis());
            } else if ("43385440f50d408c92963032f7d009e8".equals(placementId)) {
                PreferenceCache.putLong(placementId, System.currentTimeMillis());
            }
        }
        // loadedTimestamp is the request start time and becomes AdResult.timestamp when the ad is
        // served.
        buffer.add(new CachedAd(ad, loadedTimestamp));
        adBuffer.put(placementId, buffer);
        DebugLog.logInfo(TAG, "AddAdToBuffer:\t" + placementId + ", Buffer Sz:\t" + buffer.size());
        if (buffer.size() < 1) {
            scheduler.scheduleNext(5000);
        } else {
            // Pushes the next refill check to 5 s after the earliest buffered expiry.
            taskRunner.deferIfBusy();
        }
        return -1;
    }

    /**
     * Only callbacks that report a timeout are failed and removed; the rest keep waiting. The code
     * passed in is whatever triggered the sweep, so a timed-out callback can receive -1 from
     * another placement's successful load, or -100 from clearRequests.
     */
    private void expireLoadCallbacks(int errorCode) {
        synchronized (adBuffer) {
            Iterator<String> callbackIterator = adLoadCallbacks.keySet().iterator();
            while (callbackIterator.hasNext()) {
                String placementId = callbackIterator.next();
                AdLoadCallback callback = adLoadCallbacks.get(placementId);
                if (callback.isTimedOut(placementId)) {
                    callback.onFailed(placementId, errorCode);
                    DebugLog.logInfo(TAG, "Ad Load Listener timeout and clearted:\t" + placementId);
                    callbackIterator.remove();
                }
            }
        }
    }

    /**
     * One listener per request. adHash is set once the loaded ad reaches storeAd and keys click
     * times.
     */
    private class AdLoadListener implements HkNativeAdListener {
        String placementId;
        AdReporter.AdRequestCallback listener;
        Integer adHash;

        public AdLoadListener(String placementId, AdReporter.AdRequestCallback listener) {
            this.placementId = placementId;
            this.listener = listener;
            adHash = null;
        }

        @Override
        public void onNativeAdLoaded(Object ad) {
            // -1 means the ad was buffered, 10001 a duplicate, and 10000 or 10002 that nothing
            // could be stored.
            final int result = storeAd(placementId);
            if (-1 == result) {
                DebugLog.logInfo(TAG, "AdLoadedSuccess:\t" + placementId + "\tBuffer Size:\t" + adBuffer.get(placementId).size());
                if (null != listener) {
                    listener.onRequestResult(result);
                }
                synchronized (adBuffer) {
                    AdLoadCallback callback = adLoadCallbacks.get(placementId);
                    if (null != callback) {
                        // A timed-out callback is still removed but is not told about the load.
                        if (!callback.isTimedOut(placementId)) {
                            DebugLog.logInfo(TAG, "Ad load listener invoked:\t" + placementId);
                            callback.onLoaded(placementId);
                        } else {
                            DebugLog.logInfo(TAG, "Ad load listener timeout:\t" + placementId);
                        }
                        adLoadCallbacks.remove(placementId);
                    }
                }
            } else if (10001 == result) {
                DebugLog.logInfo(TAG, "AdLoadedSuccess but duplicated:\t" + placementId);
                //duplicated ad
                scheduler.scheduleNext(30000);
                if (null != listener) {
                    listener.onRequestResult(result);
                }
            } else {
                DebugLog.logInfo(TAG, "AdLoadedFailed:\t" + placementId + ", " + result);
                //ad added failed
                scheduler.scheduleNext(30000);
                if (null != listener) {
                    // The store codes 10000 and 10002 are passed on to the reporter as failures.
                    listener.onNativeAdFailed(result);
                }
            }
            // Every load result also sweeps timed-out callbacks of all placements.
            expireLoadCallbacks(result);
        }

        /**
         * The in-flight entry is removed whatever the outcome. 10002 means it was already gone,
         * for example after cleanExpired expired it. cached.loadedAt is still the request time
         * here and is passed on as the buffered timestamp.
         */
        private int storeAd(String placementToken) {
            synchronized (adBuffer) {
                CachedAd cached = cachedAds.get(placementToken);
                final int result;
                if (cached != null) {
                    cachedAds.remove(placementToken);
                    if (null != cached.ad.getAd()) {
                        adHash = cached.ad.getAd().hashCode();
                        result = addToBuffer(placementToken, cached.ad, cached.loadedAt);
                    } else {
                        result = 10000;
                    }
                } else {
                    result = 10002;
                }
                return result;
            }
        }

        @Override
        public void onNativeAdFailed(int errorCode) {
            synchronized (cachedAds) {
                cachedAds.remove(placementId);
            }
            // Code 11 comes only from CachedAd.expire inside cleanExpired. It is turned into 10 so
            // that cleanExpired is not re-entered, and then falls to the default backoff.
            if (11 != errorCode) {
                cleanExpired();
            } else {
                errorCode = 10;
            }
            List<CachedAd> items = adBuffer.get(placementId);
            int bufferSize = 0;
            if (null != items) {
                bufferSize = items.size();
            }
            // Backoff: code 0 retries in 30 s. Code 3 retries in 1 min when the buffer is empty,
            // else 10 min. Codes 2 and 4 retry in 3 min when empty, else 10 min. Any other code
            // retries in 1 min when empty, else 10 min. For example, error 2 with one buffered ad
            // schedules 600000 ms.
            switch (errorCode) {
                case 0: {
                    scheduler.scheduleNext(30000);
                }
                break;
                case 3: {
                    if (0 == bufferSize) {
                        scheduler.scheduleNext(60000);
                    } else {
                        scheduler.scheduleNext(600000);
                    }
                }
                break;
                case 2: {
                    if (0 == bufferSize) {
                        scheduler.scheduleNext(180000);
                    } else {
                        scheduler.scheduleNext(600000);
                    }
                }
                break;
                case 4: {
                    if (0 == bufferSize) {
                        scheduler.scheduleNext(180000);
                    } else {
                        scheduler.scheduleNext(600000);
                    }
                }
                break;
                default: {
                    if (bufferSize < 1) {
                        scheduler.scheduleNext(60000);
                    } else {
                        scheduler.scheduleNext(600000);
                    }
                }
            }
            DebugLog.logInfo(TAG, "AdLoadedFailed:\t" + placementId + ", " + errorCode);
            if (null != listener) {
                listener.onNativeAdFailed(errorCode);
            }
            expireLoadCallbacks(errorCode);
        }

        @Override
        public void onAdClick() {
            // A click arriving before storeAd has set adHash is only logged.
            if (adHash != null) {
                clickTimes.put(adHash, System.currentTimeMillis());
            } else {
                DebugLog.logErrorTag(TAG, "Error no success invoke but clicked?\t" + placementId);
            }
            if (null != listener) {
                listener.onAdClick();
            }
        }
    }

    /**
     * Click time per ad object hash code, written by AdLoadListener.onAdClick and emptied by
     * clearRequests.
     */
    private Map<Integer, Long> clickTimes = new HashMap<>();

    public void clearRequests() {
        clickTimes.clear();
        // Waiting callbacks that report a timeout are failed with -100; the others stay
        // registered.
        expireLoadCallbacks(-100);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Before Android M only Wi-Fi and mobile networks are checked; from M on, any connected
        // network counts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Boolean isWifiAvailable = false;
            Boolean isMobileAvailable = false;
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            isWifiAvailable = (null != networkInfo) ? networkInfo.isConnected() : isWifiAvailable;
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            isMobileAvailable = (null != networkInfo) ? networkInfo.isConnected() : isMobileAvailable;
            return isWifiAvailable || isMobileAvailable;
        }
        Network[] allNetworks = cm.getAllNetworks();
        for (int i = 0; i < allNetworks.length; i++) {
            NetworkInfo networkInfo = cm.getNetworkInfo(allNetworks[i]);
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    private class SdkInitListener implements HkMobileAds.InitListener {
        /**
         * Init failures with one of these codes retry after 15 minutes, other failures after 1
         * minute, and code 1 not at all.
         */
        private Set<Integer> pendingErrorCodes;

        public SdkInitListener() {
            pendingErrorCodes = new HashSet<>();
            pendingErrorCodes.add(4);
            pendingErrorCodes.add(11);
            pendingErrorCodes.add(12);
            pendingErrorCodes.add(13);
            pendingErrorCodes.add(14);
            pendingErrorCodes.add(15);
            pendingErrorCodes.add(16);
            pendingErrorCodes.add(17);
            pendingErrorCodes.add(18);
            pendingErrorCodes.add(19);
            pendingErrorCodes.add(20);
            pendingErrorCodes.add(21);
            pendingErrorCodes.add(22);
            pendingErrorCodes.add(33);
            pendingErrorCodes.add(34);
        }

        public void initSdk() {
            try {
                HkMobileAds.openLog();
                // An exception thrown by initialization is printed and not rethrown, so init
                // continues with its remaining setup.
                HkMobileAds.initialize(context, this, "0cca1492431140bebab4b3e3608be50e", "16e6fb2e3dfe44ee9049fa5165d6a900", "0f08a183ccfb42e1834ab6626495973a"
                        , "9689583a6f4c4e3bb056145dbe2c062a", "43385440f50d408c92963032f7d009e8", "9165f6e4d4d948949c4f7603f99f86f0", "f22154b4479b4d899575d52e1b4c982c", "d9c0f83532b24f57b050c8d338b6622e", "9cbd9795a49e4525adf772b36735a8f7");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Initializes Google Mobile Ads muted and sets initDone, which both interstitial loaders
         * require. Each interstitial is then preloaded if its AdPrefs switch is on; the main one
         * is skipped when no activity has been set yet.
         */
        @Override
        public void onInitSuccess() {
            MobileAds.initialize(context);
            MobileAds.setAppMuted(true);
            initDone = true;
            if(AdPrefs.isReliveEnabled(context)){
                loadInterstitial();
            }
            if(AdPrefs.isConnectOutEnabled(context)){
                loadBackupInterstitial();
            }
            DebugLog.logDebug(TAG, "init success");
        }

        @Override
        public void onInitFail(int errorCode) {
            if (1 != errorCode) {
                long nextSchedule = 60000;
                if (pendingErrorCodes.contains(errorCode)) {
                    nextSchedule = 900000;
                }
                DebugLog.logInfo(TAG, "InitFailed:\t" + errorCode);
                try {
                    scheduler.scheduleNext(nextSchedule);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used by requestAd. On success it only schedules a check in 5 s, without setting initDone or
     * preloading interstitials, and it keeps the parent's failure backoff.
     */
    private class RetryInitListener extends SdkInitListener {
        @Override
        public void onInitSuccess() {
            DebugLog.logDebug(TAG, "RequestHkSdkInitListener onInitSuccess");
            scheduler.scheduleNext(5000);
        }
    }

    /**
     * Consulted by DiagnosisAdListener; separate from the adLoadCallbacks map that loadAd fills.
     */
    Map<String, AdLoadCallback> loadListeners = new HashMap<>();

    /**
     * interstitialLoading stays true after this call, so further calls return early until it is
     * reset. A new HkInterstitialAd replaces the field, but a reference already returned by
     * getInterstitial is unaffected.
     */
    private synchronized void loadInterstitial(){
        if(!initDone || interstitialLoading || null == activity){
            return;
        }
        interstitialLoading = true;
        interstitial = new HkInterstitialAd(activity);
        interstitial.setAdUnitId("d9c0f83532b24f57b050c8d338b6622e");
        interstitial.setAdListner(new OnResumeAdListener(this));
        interstitial.loadAd(null);
        interstitialRequestTime = System.currentTimeMillis();
    }

    /**
     * Returns the loaded interstitial only when no load is running and it is under an hour old.
     * Every call also asks for a new load, which does nothing while a load is running.
     */
    public  HkInterstitialAd getInterstitial(){
        HkInterstitialAd interstitial = null;
        if(null != this.interstitial && this.interstitial.isLoaded() && !interstitialLoading && !isInterstitialExpired()){
            interstitial = this.interstitial;
            loadInterstitial();
        } else {
            loadInterstitial();
        }
        return interstitial;
    }

    /**
     * Age is measured from interstitialReadyTime, and an expired ad immediately triggers a reload.
     */
    public boolean isInterstitialExpired(){
        boolean expired = false;
        if((System.currentTimeMillis() - interstitialReadyTime) > 60 * 60 * 1000){
            expired = true;
            loadInterstitial();
        }
        return expired;
    }

    /**
     * Uses the application context, so unlike the main interstitial it needs no activity.
     */
    private synchronized void loadBackupInterstitial(){
        if(!initDone || backupLoading){
            return;
        }
        backupLoading = true;
        backupInterstitial = new HkInterstitialAd(context);
        backupInterstitial.setAdUnitId("9cbd9795a49e4525adf772b36735a8f7");
        backupInterstitial.setAdListner(new AppConnectAdListener(this));
        backupInterstitial.loadAd(null);
        backupRequestTime = System.currentTimeMillis();
    }

    /**
     * Same rules as getInterstitial, applied to the backup slot.
     */
    public HkInterstitialAd getBackupInterstitial(){
        HkInterstitialAd interstitialAd = null;
        if(null != backupInterstitial && backupInterstitial.isLoaded() && !backupLoading && !isBackupExpired()){
            interstitialAd = backupInterstitial;
            loadBackupInterstitial();
        } else {
            loadBackupInterstitial();
        }
        return interstitialAd;
    }

    /**
     * Same one-hour rule as isInterstitialExpired, measured from backupReadyTime.
     */
    public boolean isBackupExpired(){
        boolean expired = false;
        if((System.currentTimeMillis() - backupReadyTime) > 60 * 60 * 1000){
            expired = true;
            loadBackupInterstitial();
        }
        return expired;
    }
}
