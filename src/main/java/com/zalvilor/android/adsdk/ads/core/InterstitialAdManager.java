/*
 * Runs one interstitial ad unit. loadAd checks the init flag, the ad switch and the per-unit
 * frequency counters in FrequencyCache, then hands the unit to the tactics object, which calls
 * back load with a chosen platform. Depending on the platform type, load either fetches ad JSON
 * over HTTP from the cached viewUrl into a dialog-hosted InterstitialAdView, or drives a
 * MediatorInterstitialAd whose callbacks arrive in MediatorAdListener. load writes the shared
 * fields (ssnId, requestTime, mediatorConfig, mediatorAd) and the callbacks read them. loadAd
 * resets loadNotified, and several callbacks skip the listener once it is set.
 */
package com.zalvilor.android.adsdk.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvilor.android.adsdk.R;
import com.zalvilor.android.adsdk.ads.HkAdListener;
import com.zalvilor.android.adsdk.ads.HkAdRequest;
import com.zalvilor.android.adsdk.ads.common.ConfigCache;
import com.zalvilor.android.adsdk.ads.common.FrequencyCache;
import com.zalvilor.android.adsdk.ads.common.HttpManager;
import com.zalvilor.android.adsdk.ads.common.event.AdClickEvent;
import com.zalvilor.android.adsdk.ads.common.event.AdCloseEvent;
import com.zalvilor.android.adsdk.ads.common.event.AdLoadEvent;
import com.zalvilor.android.adsdk.ads.common.event.AdLoadFailEvent;
import com.zalvilor.android.adsdk.ads.common.event.AdRequestEvent;
import com.zalvilor.android.adsdk.ads.common.event.AdShowEvent;
import com.zalvilor.android.adsdk.ads.mediator.MediatorInterstitialAd;
import com.zalvilor.android.adsdk.ads.mediator.TacticsBase;
import com.zalvilor.android.adsdk.ads.mediator.TacticsInterstitial;
import com.zalvilor.android.adsdk.ads.mediator.UnityAD;
import com.zalvilor.android.adsdk.ads.mediator.config.ConfigParser;
import com.zalvilor.android.adsdk.ads.mediator.config.AdPlatformWrapper;
import com.zalvilor.android.adsdk.ads.mediator.config.MediatorConfig;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.MediatorAdapter;
import com.zalvilor.android.adsdk.ads.report.EventReporter;
import com.zalvilor.android.adsdk.ads.util.DisplayUtil;
import com.zalvilor.android.adsdk.ads.util.LogUtil;
import com.zalvilor.android.adsdk.ads.util.PreferenceUtil;
import com.zalvilor.android.adsdk.ads.view.InterstitialAdView;
import com.zalvilor.android.adsdk.ads.view.InterstitialDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAdManager {
    /**
     * Must be set through setUnitId before loadAd; while null, loadAd only logs an error and
     * returns.
     */
    String unitId;
    HkAdListener adListener;
    /**
     * Set true by the mediator load callbacks and cleared by loadAd and show; isLoaded returns it
     * as is.
     */
    boolean loaded = false;
    /**
     * Reset by loadAd and tactics.onDestroy and set when a load result reaches adListener;
     * volatile so a write from one thread is seen by the others.
     */
    volatile boolean loadNotified = false;
    Context context;
    String cssnId;
    /**
     * Start time for the load latency in AdLoadEvent; tactics.load sets it, and the HTTP success
     * listener overwrites it with the send time.
     */
    long requestTime;
    /**
     * A new random UUID for each tactics.load call; it tags the HTTP request and every reported
     * event of that attempt.
     */
    String ssnId;
    /**
     * Created only in buildDialog, which runs after a successful HTTP response, so it stays null
     * until the first one arrives.
     */
    InterstitialAdView adView;
    private InterstitialDialog adDialog;
    private long loadedTime;
    private String appId;
    private Location location;
    private HkAdRequest adRequest;
    private String viewUrl;
    /**
     * The unit's "frequency" setting; if the config is empty or fails to parse, the previous value
     * is kept, and 0 or 1 means no load is refused.
     */
    private int frequencyLimit = 0;
    /**
     * Replaced on every tactics.load, so it always describes the most recent platform attempt.
     */
    MediatorConfig mediatorConfig;
    /**
     * Created lazily by initMediator; close and tactics.onDestroy set it back to null.
     */
    MediatorInterstitialAd mediatorAd;
    /**
     * 此类负责interstitial广告的广告自身逻辑 唯一业务主体
     */
    public InterstitialAdManager(Context context) {
        this.context = context;
        // viewUrl stays null when the cached "adApi" JSON is empty, malformed or has no "viewUrl",
        // and requestAd then sends nothing because URLUtil.isValidUrl rejects it.
        String apiData = PreferenceUtil.getString(context, "adApi", "");
        if(!TextUtils.isEmpty(apiData)){
            try {
                JSONObject jsonObject = new JSONObject(apiData);
                if(jsonObject.has("viewUrl")) {
                    viewUrl = jsonObject.getString("viewUrl");
                }
            } catch (JSONException e) {
                LogUtil.error("parse native server url error");
            }
        }
    }

    /**
     * 初始化 dialog实例和广告baseview
     */
    private void buildDialog(Activity activity) {
        // With a null activity nothing is built, and the HTTP success listener finds adView null
        // and skips the ad.
        if (activity != null) {
            RelativeLayout layout = new RelativeLayout(activity);
            // Each call makes a fresh view and layout, and the dialog's content is replaced with
            // them below.
            adView =  new InterstitialAdView(activity);
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setUnitId(getUnitId());
            layout.addView(adView, adParams);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // A close button pinned to the top-right corner of the layout; tapping it runs
            // close().
            ImageView closeView = new ImageView(activity);
            closeView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ad_close));
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            layout.addView(closeView, params);
            // The dialog is created once and reused; its listeners and content view are set again
            // on every call.
            if (adDialog == null) {
                adDialog = new InterstitialDialog(activity, R.style.Dialog);
            }

            // close() relies on this listener to tell the app the ad closed.
            adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }
            });

            adDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }
            });
            adDialog.setCanceledOnTouchOutside(false);

            RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adDialog.setContentView(layout, dialogParams);
        }
    }
    /**
     * 请求 策略
     */
    private void requestTactics() {
        // Tactics picks a platform for unitId and answers through load, onError or onTimeout of
        // the object below.
        tactics.excute(context, unitId, null);
    }
    /**
     * 获取 interstitial ad 广告数据
     */
    final void requestAd() {
        // An invalid viewUrl skips the request without any callback to adListener.
        if(URLUtil.isValidUrl(viewUrl)) {
            final long finalRequestTime = System.currentTimeMillis();
            LogUtil.debug("start intersitial Ad request...");
            Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    requestTime = finalRequestTime;
                    // The dialog is built against whichever activity is current when the response
                    // arrives, not when the request was sent.
                    buildDialog(AdBaseActivity.getCurrentActivity());
                    if (adView != null) {
                        adView.removeAllViews();
                        adView.build(response);
                        adView.setCntId(mediatorConfig.getContentId());
                    }
                }
            };
            Response.ErrorListener failListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The Volley error is converted and forwarded directly, without checking or
                    // setting loadNotified.
                    int errorCode = AdUtils.convertErrorCode(error);
                    if (adListener != null) {
                        adListener.onAdFailedLoad(errorCode);
                    }
                }
            };
            // Only a view left from an earlier response exists here; on the first request adView
            // is null and no start time is set.
            if (adView != null)
                adView.setStarttime(finalRequestTime);
            // Parameters go to viewUrl followed by "?", built by buildRequestParams.
            HttpManager.getInstance(context).request(context, "", viewUrl + "?", buildRequestParams(), successListener, failListener);
            EventReporter.getInstance(context, false).report(new AdRequestEvent(2, unitId, mediatorConfig.getPlacementId(), ssnId, 4, mediatorConfig.getContentId()));
        }
    }

    /**
     * getAd 方法参数 设置
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("appId", appId==null?"NIL":appId);
        LogUtil.warn("widthPixels =" + context.getResources().getDisplayMetrics().widthPixels + ",heightPixels" + context.getResources().getDisplayMetrics().heightPixels);
        // The size sent is the pxToDp result minus 40 for width and minus 80 for height; a result
        // of 360 becomes "320".
        String adW = String.valueOf(DisplayUtil.pxToDp(context, DisplayUtil.getScreenWidth(context)) - 40);
        String adH = String.valueOf(DisplayUtil.pxToDp(context, DisplayUtil.getScreenHeight(context)) - 80);
        LogUtil.warn("adW =" + adW + ",adH" + adH);
        mParams.put("adW", adW);
        mParams.put("adH", adH);
        mParams.put("spaceId", unitId == null ? "" : unitId);
        // Without an adRequest, the location from an earlier call is reused.
        if (adRequest != null) {
            location = adRequest.getLocation();
        }
        //设备或用户的位置（纬度|海拔）
        if (location != null) {
            // For latitude 31.2 and altitude 12.0 this sends "31.2|12.0".
            mParams.put("info", String.valueOf(location.getLatitude()) + "|" + String.valueOf(location.getAltitude()));
        }

        mParams.put("ssnId", ssnId==null?"NIL":ssnId);
        mParams.put("cssnId", cssnId==null?"NIL":cssnId);

        return mParams;
    }
    /**
     * interstitial ad 广告加载
     */
    public void loadAd(HkAdRequest adRequest) {
        // Each load starts with cleared flags, so isLoaded is false until a new load succeeds.
        this.adRequest = adRequest;
        loaded = false;
        loadNotified = false;
        if (this.unitId != null) {
            //判断是否初始化成功
            boolean isInitSuccess = PreferenceUtil.getBoolean(context, "is_init_config", false);
            if (isInitSuccess) {
                //初始化成功
                //获取外控参数 获取adSwitch字段 判断是否广告关闭，0 表示关闭
                int adSwitch = PreferenceUtil.getInt(context, "adSwitch", 0);
                appId = PreferenceUtil.getString(context, "app_id", "NIL");
                cssnId = PreferenceUtil.getString(context, "cssnId", "");
                // With the switch off, loadAd ends without any listener callback.
                if (adSwitch != 0) {
                    //adSwitch 非 0，广告开放的状态
                    //读取该广告位的频次配置
                    if (!TextUtils.isEmpty(ConfigCache.configData)) {
                        try {
                            // The frequency is read from the unit's entry in the cached config
                            // JSON, and any parse error is only logged.
                            frequencyLimit = ConfigParser.getInt(ConfigParser.parse(ConfigParser.findUnit(ConfigParser.parse(ConfigCache.configData),
                                    unitId)), "frequency");
                        } catch (Throwable e) {
                            LogUtil.logThrowable(e);
                        }
                    }
                    //检查广告加载的频次
                    if (FrequencyCache.shownUnits.containsKey(unitId) && FrequencyCache.shownUnits.get(unitId)) {
                        if (FrequencyCache.requestCounts.containsKey(unitId)) {
                            int value = FrequencyCache.requestCounts.get(unitId).intValue();
                            // Removing and then putting the key is the same as replacing the
                            // count.
                            FrequencyCache.requestCounts.remove(unitId);
                            int count = value + 1;
                            FrequencyCache.requestCounts.put(unitId, count);
                            if (count < frequencyLimit) {
                                if (adListener != null) {
                                    LogUtil.warn("request limit");
                                    adListener.onAdFailedLoad(21);
                                }
                                return;
                            }
                            // Clearing both entries means the next show starts a new cycle of
                            // refused loads.
                            FrequencyCache.shownUnits.remove(unitId);
                            FrequencyCache.requestCounts.remove(unitId);
                        } else if (1 < frequencyLimit) {
                            FrequencyCache.requestCounts.put(unitId, 1);
                            if (adListener != null) {
                                LogUtil.warn("request limit");
                                adListener.onAdFailedLoad(21);
                            }
                            return;
                        }
                    }
                    requestTactics();
                }
            } else {
                LogUtil.error("init config data fail");
            }
        } else {
            LogUtil.error("Ad unitId is null");
        }
    }
    /**
     * interstitial ad 广告是否已经加载
     */
    public boolean isLoaded() {
        return loaded;
    }
    /**
     * interstitial ad 广告加载调用展示
     */
    public boolean show() {
        // loaded is cleared even when nothing can be shown.
        loaded = false;
        //show by mediator
        if (mediatorAd != null) {
            // Marks the unit as shown so the frequency check in loadAd applies to later loads;
            // only a mediator ad is shown, and with none this returns false.
            FrequencyCache.shownUnits.put(unitId, true);
            return mediatorAd.show();
        }
        return false;
    }
    /**
     * interstitial ad 广告关闭方法
     */
    public void close() {
        if (adDialog != null) {
            if (adDialog.isShowing()) {
                LogUtil.debug("Ad closed..");
                // The dismiss listener tells adListener that the ad closed.
                adDialog.dismiss();
                // cancel follows dismiss on the same dialog, and then the ad view's resources are
                // released.
                adDialog.cancel();
                if (adView != null)
                    adView.release();
            }
        }
        //close by mediator
        if (mediatorAd != null) {
            // Dropping the reference makes the next non-HTTP load create a new mediator through
            // initMediator.
            mediatorAd.onDestroy();
            mediatorAd = null;
        }
    }
    /**
     * interstitial ad 广告 unitId 设置
     */
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
    /**
     * interstitial ad 广告 unitId 获取
     */
    public String getUnitId() {
        return unitId;
    }


    /**
     * interstitial ad 广告 adListener 设置
     */
    public void setAdListener(HkAdListener listener) {
        this.adListener = listener;
        // The listener also goes to an adView that already exists.
        if (adView != null)
            adView.setHkAdListener(listener);
    }

    /**
     * interstitial ad 广告 adListener 获取
     */
    public HkAdListener getAdListener() {
        return adListener;
    }


    /*********************************************TacticsInterstitial 策略代码**************************************************/
    /**
     * Mediator tactics  是否需要moPub插屏广告
     */
    public TacticsInterstitial tactics = new TacticsInterstitial() {
        /**
         * Loads the chosen platform: the SDK's own server (type 2) directly, others through a
         * mediator ad.
         */
        @Override
        public void load(AdPlatformWrapper platform) {
            // Each platform attempt gets a new config and session id, and restarts the latency
            // clock.
            mediatorConfig = new MediatorConfig(platform);
            ssnId = UUID.randomUUID().toString();
            requestTime = System.currentTimeMillis();
            if (platform.getType() == 2) {
                requestAd();
            } else {
                // initMediator reuses an existing mediator ad, and a new MediatorAdListener
                // captures this attempt's config.
                initMediator();
                mediatorAd.loadAd(mediatorConfig, new MediatorAdListener());
            }
        }

        @Override
        public void onError(int errorCode) {
            // Forwards the tactics error without checking or setting loadNotified.
            if (adListener != null) {
                adListener.onAdFailedLoad(errorCode);
            }
        }

        /**
         * The timed-out platform is dropped; with none left, the load has failed.
         */
        @Override
        public void onTimeout(AdPlatformWrapper platform) {
            // The mediator ad is destroyed but the reference is kept, so show can still reach it.
            if (mediatorAd != null) {
                mediatorAd.onDestroy();
            }
            // TIMEOUT is reported only if no load result has been sent to the listener yet.
            if (isAllFail() && !loadNotified && adListener != null) {
                loadNotified = true;
                adListener.onAdFailedLoad(ErrorCode.TIMEOUT);
            }
        }

        // This and the following overrides return false or null, giving tactics no extra unit ids,
        // callback or second ad source.
        @Override
        public boolean isNeedMoPub() {
            return false;
        }

        @Override
        public TacticsBase.TacticsCallBack getCallBack() {
            return null;
        }

        @Override
        public UnityAD getUnityAD() {
            return null;
        }

        @Override
        public String getTacticsAdUnitId2() {
            return null;
        }

        @Override
        public String getTacticsAdUnitId() {
            return null;
        }

        /**
         * callback when current ad unit is loaded success
         */
        @Override
        public void onAdLoaded() {
            // onLoaded is posted to the main looper, so the listener is called on the UI thread.
            super.onAdLoaded();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onLoaded();
                }
            });
        }

        public void onLoaded() {
            loaded = true;
            // Without a mediator ad, loaded is set but the listener is not told.
            if (mediatorAd == null) {
                return;
            }
            if (!loadNotified) {
                if (adListener != null) {
                    adListener.onAdLoaded();
                    // loadNotified is set only when a listener exists, so a listener attached
                    // later can still be notified by a later callback.
                    loadNotified = true;
                }
            }
        }

        /**
         * refresh provider ,request ad continue
         */
        @Override
        public void onFailToRefresh() {
            // The reload is posted to the main looper, like onLoaded.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            });

        }

        private void reload() {
            if (mediatorAd != null) {
                // Re-initialises the existing mediator ad, then reruns loadAd with the last
                // request, which resets the flags and repeats every check, including the frequency
                // count.
                mediatorAd.asyncInit();
            }
            loadAd(adRequest);

        }

        @Override
        public void onDestroy() {
            if (mediatorAd != null)
                mediatorAd.onDestroy();

            // Clearing loadNotified lets the next load notify the listener again.
            mediatorAd = null;
            loadNotified = false;
        }
    };

    /**
     * 初始化 插屏广告 mediator
     */
    final void initMediator() {
        if (mediatorAd == null) {
            mediatorAd = new MediatorInterstitialAd(context);
        }
    }

    /**
     * Receives adapter callbacks for one mediator load request, reports each as an event and
     * forwards it to adListener.
     */
    class MediatorAdListener implements HawkAdapterListener {
        // The platform this listener's request went to; mediatorConfig moves on to the next one.
        private final MediatorConfig config = mediatorConfig;

        @Override
        public void onAdLoaded(MediatorAdapter adapter) {
            InterstitialAdManager.this.loaded = true;
            // tactics.onAdLoaded posts another notification to the main thread; whichever runs
            // first sets loadNotified, and the other skips the listener.
            if (mediatorAd != null)
                tactics.onAdLoaded();
            LogUtil.verbose("插屏广告加载成功, 当前平台: " + adapter.getSdkName());
            loadedTime = System.currentTimeMillis();
            // The reported latency is loadedTime minus requestTime; a request made at 1000 and
            // loaded at 2500 reports 1500.
            EventReporter.getInstance(context, false).report(new AdLoadEvent(adapter.getSdkType(), unitId, mediatorConfig == null ? null : mediatorConfig.getPlacementId(), ssnId, loadedTime - requestTime, 4,mediatorConfig.getContentId()));

            // An exception thrown by the app's listener is logged rather than passed back into the
            // adapter.
            try {
                if (adListener != null&&!loadNotified) {
                    adListener.onAdLoaded();
                    loadNotified=true;
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            }
        }

        @Override
        public void onAdFailedToLoad(MediatorAdapter adapter, @ErrorCode int errorCode) {
            if (adapter != null) {
                EventReporter.getInstance(context, false).report(new AdLoadFailEvent(adapter.getSdkType(), errorCode, unitId, mediatorConfig == null ? null : mediatorConfig.getPlacementId(), ssnId, 4, mediatorConfig.getContentId()));
            }
            LogUtil.warn("onAdFailedToLoad == 加载失败 =errorCode ==" + errorCode + "  当前平台==" + (adapter == null ? null : adapter.getSdkName()));
            // Tactics is handed the config this request went to, not the current mediatorConfig;
            // when it returns true, the listener gets the converted error unless a result was
            // already sent.
            if (tactics.onLoadFail(config)) {
                if (!loadNotified) {
                    if (adListener != null) {
                        // The code is converted with the current config's platform type, or 0 when
                        // there is no config.
                        adListener.onAdFailedLoad(ErrorCodeUtils.convertErrorCode(errorCode,mediatorConfig == null?0:mediatorConfig.getPlatformType()));
                        loadNotified=true;
                    }
                    LogUtil.debug("所有平台都已失败，已通知应用方");
                }
            }
        }

        @Override
        public void onAdOpened(MediatorAdapter adapter) {
            // A show event is reported before the app is told the ad is showing.
            LogUtil.verbose("广告被展示，当前平台:" + adapter.getSdkName());
            EventReporter.getInstance(context, false).report(new AdShowEvent(adapter.getSdkType(), unitId, mediatorConfig == null ? null : mediatorConfig.getPlacementId(), ssnId, 4));
            if (adListener != null) {
                adListener.onAdShowed();
            }
        }

        /**
         * Leaving the application is neither reported nor forwarded.
         */
        @Override
        public void onAdLeftApplication(MediatorAdapter adapter) {

        }

        @Override
        public void onAdClosed(MediatorAdapter adapter) {
            // The close event is reported, then forwarded; the mediator ad stays in place until
            // close or tactics.onDestroy.
            if (adapter != null) {
                EventReporter.getInstance(context, false).report(new AdCloseEvent(adapter.getSdkType(), unitId, mediatorConfig == null ? null : mediatorConfig.getPlacementId(), ssnId, mediatorConfig.getContentId()));
            }
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked(MediatorAdapter adapter) {
            // A click event is reported and then forwarded to the listener.
            if (adapter != null) {
                EventReporter.getInstance(context, false).report(new AdClickEvent(adapter.getSdkType(), unitId, mediatorConfig == null ? null : mediatorConfig.getPlacementId(), ssnId, 4));
            }
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

    }
}
