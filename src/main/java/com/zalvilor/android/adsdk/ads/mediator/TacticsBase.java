/*
 * Abstract contract each ad kind's tactics fill in: whether MoPub is needed, its callback, its
 * Unity placement, its two unit ids, and what to do on a failed refresh and on destroy.
 */
package com.zalvilor.android.adsdk.ads.mediator;

/**
 * What an ad kind's tactics tell the platform selection besides load/onError/onTimeout.
 */
public abstract class TacticsBase {
    public interface TacticsCallBack {
    }

    public abstract boolean isNeedMoPub();

    public abstract TacticsCallBack getCallBack();

    public abstract UnityAD getUnityAD();

    public abstract String getTacticsAdUnitId2();

    public abstract String getTacticsAdUnitId();

    public abstract void onFailToRefresh();

    public abstract void onDestroy();
}
