/*
 * Hosts a mediated banner as a FrameLayout. loadAd(HawkAdRequest) starts a BannerRotation, which
 * is both this unit's BannerTactics and the listener that adapters report to. For each platform it
 * picks, the rotation sets the adapter class on the request and calls loadAd(request, bean), which
 * creates or reuses a BannerAdapter and asks it for a banner. A loaded banner replaces this view's
 * children and schedules the next round; a failure goes to the HawkAdListener and on to the next
 * platform. Set the unit id, size and listener before calling loadAd.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalvilor.android.adsdk.R;
import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.config.AdPlatformWrapper;
import com.zalvilor.android.adsdk.ads.mediator.config.PlatFormParser;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.AdapterAd;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.BannerAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.MediatorAdapter;

import java.util.Map;

/**
 * banner 中介的 adview
 */

public class MediatorAdView extends FrameLayout {


    private Activity mActivity; //activity的 context
    private String adSizeStr;    //广告位尺寸 字符串
    private HawkAdListener mHawkAdListener; //返回给客户的listener
    private String adUnitidStr;   //广告位id
    private HawkAdapterListener mHawkAdapterListener;    //此类为 返回给 BannerAdapter 的listener
    /**
     * False after a load that reused the previous adapter; switchOtherView then leaves the shown
     * view in place once and resets the flag to true.
     */
    private boolean isAllowSwith = true;
    /**
     * Class of the adapter now held in mNewBannerAdapter; an equal class means that adapter is
     * reused.
     */
    private Class<? extends AdapterAd> mLastClazz;
    private HawkAdRequest mHawkAdRequest;
    private BannerAdapter mNewBannerAdapter;
    private HkMediatorAdSize mHkAdSize;
    private BannerRotation mBannerRotation;

    public MediatorAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MediatorAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * A view created in code reads no XML size, so setAdSize must be called before loading;
     * otherwise mHkAdSize stays null when passed to the adapter.
     */
    public MediatorAdView(Activity context) {
        super(context);
        mActivity = context;
    }
    private void init(Context context, AttributeSet attrs) {
        // The XML constructors need an Activity as context, or this cast fails, and an hkAdSize
        // attribute, or the constructor throws.
        mActivity = (Activity) context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ads);

        adSizeStr = typedArray.getString(R.styleable.ads_hkAdSize);
        typedArray.recycle();

        if (TextUtils.isEmpty(adSizeStr)) {
            throw new IllegalArgumentException("adSize cann't null");
        }

        // Only the size is known at this point, so this mainly turns adSizeStr into mHkAdSize.
        prepare();
    }


    private void prepare() {
        if (!TextUtils.isEmpty(adSizeStr)) {
            setUnitId(adUnitidStr);
            setAdSize(adSizeStr);
            setAdListener(mHawkAdListener);
        }
    }

    protected void onStart(){

    }

    protected void onResume(){

    }

    protected void onPause(){

    }

    protected void onStop(){

    }

    /**
     * Shows this unit's banners in rotation over its configured platforms (BannerTactics): each
     * banner that loads is shown, each failure goes to the HawkAdListener.
     */
    public void loadAd(HawkAdRequest hawkAdRequest) {
        // The old rotation is destroyed first so its pending handler messages cannot keep driving
        // this view alongside the new one.
        if (mBannerRotation != null) {
            mBannerRotation.destory();
        }
        // BannerRotation's constructor reads the config for adUnitidStr right away, so setUnitId
        // must come first; config errors reach mHawkAdListener during construction.
        mBannerRotation = new BannerRotation(hawkAdRequest);
        setMeadiatorListener(mBannerRotation);
        mBannerRotation.loadAd();
    }

    public void loadAd(HawkAdRequest hawkAdRequest, AdPlatformWrapper bean) {


        this.mHawkAdRequest = hawkAdRequest;

        if (hawkAdRequest.getClass() != null) {

            // Set by BannerRotation.fetcherADFromPlatForm just before this call. A null class
            // throws, and when the rotation made the call, BannerTactics catches the exception and
            // counts it as that platform failing.
            Class<? extends AdapterAd> cls = hawkAdRequest.getAdapterClazz();


            if (cls == null) {
                throw new IllegalArgumentException("广告平台的adapter 不能为 null");
            }

            // Classes from Class.forName compare by identity, so platforms that map to the same
            // class name, such as banner ids 1 and 7, reuse one adapter instance instead of
            // destroying and recreating it.
            if (cls != mLastClazz) {

                if (mNewBannerAdapter != null) {
                    mNewBannerAdapter.onDestroy();
                    mNewBannerAdapter = null;
                }

                // Null when instantiation fails, in which case render does nothing.
                mNewBannerAdapter = getHawkBannerAdapter(cls);
                mLastClazz = cls;
                isAllowSwith = true;
            } else {
                isAllowSwith = false;
            }

            render(bean);

        }
    }

    /**
     * The class needs a public no-argument constructor. A class that is not a BannerAdapter fails
     * at the cast with an exception that is not caught here.
     */
    private BannerAdapter getHawkBannerAdapter(Class<? extends AdapterAd> cls) {
        try {
            return (BannerAdapter) cls.newInstance();
        } catch (InstantiationException e) {
            AdLog.logException(e);
        } catch (IllegalAccessException e) {
            AdLog.logException(e);
        }

        return null;
    }

    private void render(AdPlatformWrapper hawkAdDataBean) {

        if (mNewBannerAdapter != null) {

            Bundle bundle = new Bundle();
            // The platform's config parameters become string extras in the Bundle given to the
            // adapter.
            Map<String, String> maps = PlatFormParser.toParamMap(hawkAdDataBean);
            for (Map.Entry<String, String> entry : maps.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }

            if (mHawkAdapterListener == null) {

                AdLog.debug("(HawkAdListener 为null，请在调用loadAd()之前setAdListener()！)");
            }
            // An adapter that reports itself unusable is never asked for a banner;
            // ADAPTER_UNUSABLE goes to the user listener.
            if (mNewBannerAdapter.isUseable()) {
                mNewBannerAdapter.requestBannerAd(mActivity, mHawkAdapterListener, bundle, mHkAdSize, mHawkAdRequest,
                        null);
            } else {

                if (mHawkAdListener != null) {
                    mHawkAdListener.onAdFailedToLoad(ErrorCode.ADAPTER_UNUSABLE);
                }
            }
        }
    }


    /**
     * 将之前的广告承载view 移除，并将 新获得此类别的广告view 添加到此广告位中
     */
    public void switchOtherView() {

        // Called when a banner loads. After a reused adapter the current view stays attached and
        // the flag is re-armed; otherwise every child is removed and the new adapter's banner view
        // is added.
        if (!isAllowSwith) {
            isAllowSwith = true;
        } else {
            if (mNewBannerAdapter != null) {
                removeAllViews();
                addView(mNewBannerAdapter.getBannerView());
            }
        }
    }


    /**
     * 设置广告位id
     */
    public void setUnitId(String adUnitid) {
        adUnitidStr = adUnitid;
    }

    /**
     * 设置广告大小
     */
    public void setAdSize(@HawkAdSize String adSizeStr) {
        this.adSizeStr = adSizeStr;
        mHkAdSize = HawkAdSizeHelp.transformToTclAdSize(adSizeStr);
    }


    /**
     * 设置返回给BannerAdapter 的listener
     * HawkAdapterListener 和 HawkAdListener 的区别，HawkAdListener返回用户，HawkAdapterListener
     * 是返回给adapter，由adapter同步到 HawkAdListener
     */
    public void setMeadiatorListener(HawkAdapterListener hawkAdapterListener) {
        this.mHawkAdapterListener = hawkAdapterListener;
    }

    /**
     * 将 HawkAdListener 注册的 listener
     */
    public void setAdListener(HawkAdListener hawkAdListener) {
        this.mHawkAdListener = hawkAdListener;

    }


    /**
     * Cancels the rotation's messages, destroys the adapter and drops the Activity reference.
     */
    public void destory(){
        if (mBannerRotation != null) {
            mBannerRotation.destory();
        }

        if(mNewBannerAdapter != null){
            mNewBannerAdapter.onDestroy();
            mNewBannerAdapter = null;
        }

        if(mActivity != null){
            mActivity = null;
        }
    }

    /**
     * The rotation of loadAd(HawkAdRequest): it requests each platform through this view and hears
     * the adapter's answer.
     */
    private class BannerRotation extends BannerTactics implements HawkAdapterListener {
        /**
         * An inner class, so it can call this view's loadAd and listeners. super receives
         * mActivity and adUnitidStr as they are when loadAd(HawkAdRequest) runs.
         */
        private final HawkAdRequest request;

        BannerRotation(HawkAdRequest request) {
            super(mActivity, adUnitidStr);
            this.request = request;
        }

        @Override
        public void fetcherADFromPlatForm(AdPlatformWrapper platform) {
            // getAdapterClass yields null for an unknown id, which makes loadAd(request, platform)
            // throw; the rotation then fails this platform.
            request.setAdapterClazz(HawkAdPlatform.getAdapterClass(platform.getPlatformId()));
            MediatorAdView.this.loadAd(request, platform);
        }

        @Override
        public void onError(int errorCode) {
            // Also called from the BannerTactics constructor, before request is assigned; it uses
            // only the outer listener.
            if (mHawkAdListener != null) {
                mHawkAdListener.onAdFailedToLoad(errorCode);
            }
        }

        @Override
        public void onAdLoaded(MediatorAdapter adapter) {
            // The view is swapped in before loadAdSuccess schedules the next round after
            // adFreqTime seconds.
            switchOtherView();
            loadAdSuccess();
        }

        @Override
        public void onAdFailedToLoad(MediatorAdapter adapter, int errorCode) {
            // Each failing platform is reported to the user listener, so one round can produce
            // several failures before a banner loads or the round ends.
            onError(errorCode);
            loadFail();
        }

        @Override
        public void onAdOpened(MediatorAdapter adapter) {
        }

        @Override
        public void onAdLeftApplication(MediatorAdapter adapter) {
        }

        @Override
        public void onAdClosed(MediatorAdapter adapter) {
        }

        @Override
        public void onAdClicked(MediatorAdapter adapter) {
        }
    }
}
