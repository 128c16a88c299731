/*
 * Holds one native-ad adapter at a time for NativeAd callers. loadAd destroys the previous
 * adapter, creates the given class by reflection, attaches the listener and starts the load only
 * if the adapter is usable. Most other methods forward to the current adapter and do nothing, or
 * return an empty value, while none is held.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd;

import java.util.Map;

/**
 * Native 广告使用的中介
 *
 */
public class MediatorNativeAd implements NativeAd {

    public static final String HAWK_AD_REQUEST_COUNT = "hawkAdRequestCount";
    public static final String MOPUB_VIEW_BINDER = "MopubViewBinder";
    private HawkNativeAdapter mAdapter;

    private Class<HawkNativeAdapter> lastClazz;


    @Override
    public boolean loadAd(Context context, Map bundle, Class<HawkNativeAdapter> clazz, HkNativeAdListener listener) {

        boolean isSuccess = false;

        // Destroys the previous adapter before replacing it. If the new class cannot be
        // instantiated, mAdapter becomes null, the listener hears nothing and false is returned.
        destory();
        mAdapter = getAdapter(clazz);
        if (mAdapter != null) {
            mAdapter.setNativeListener(listener);
            if (mAdapter.isUseable()) {
                // The result is the adapter's own; an unusable adapter returns false after the
                // listener is told ADAPTER_UNUSABLE.
                isSuccess = mAdapter.loadNativeAd(context, bundle);
            } else {

                listener.onNativeAdFailed(ErrorCode.ADAPTER_UNUSABLE);
            }
        }

        return isSuccess;
    }

    @Override
    public void registerNativeAdview(View view) {
        if(mAdapter != null){
            mAdapter.registerViewForInteraction(view);
        }
    }

    @Override
    public void registerNativeListener(HkNativeAdListener listener) {
        if(mAdapter != null){
            mAdapter.setNativeListener(listener);
        }
    }


    /**
     * 根据开发者 建立的类，动态加载此native 广告类
     */
    private HawkNativeAdapter getAdapter(Class<? extends HawkNativeAdapter> clazz) {
        // Needs a public no-argument constructor; instantiation errors are logged and give null.
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            AdLog.logException(e);
        } catch (IllegalAccessException e) {
            AdLog.logException(e);
        }

        return null;
    }

    public HawkNativeAdapter getAdapter() {
        return mAdapter;
    }


    @Override
    public void unregisterView() {
        if(mAdapter != null){
            mAdapter.unregisterView();
        }
    }

    public void destory(){
        if(mAdapter != null){
            mAdapter.onDestroy();
        }
    }

    @Override
    public String getDigits() {
        if(mAdapter != null){
            return mAdapter.getAdDigits();
        }

        return "";
    }

    @Override
    public Object getAd() {

        if(mAdapter != null){
            return mAdapter.getHawkNativeAd();
        }

        return null;
    }


    public HawkAdPlatform.NativePlatForms getPlatForm(){

        return mAdapter.getPlatForm();
    }
}
