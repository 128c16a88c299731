package com.zalvilor.android.adsdk.ads.mediator.config;

/**
 * One platform of a unit's "levSdk" list: the platform id, its name, its type (2 = the SDK's own
 * server, without adapter), its priority (lower first) and the platform's own unit id.
 */
public class AdPlatformWrapper implements Comparable<AdPlatformWrapper> {
    int platformId;
    String platformName;
    int type;
    int priority;
    String placementId;
    private boolean report;
    private Class adapterClass;

    public int getType() {
        return type;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getName() {
        return platformName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public Class getAdapterClass() {
        return adapterClass;
    }

    public void setAdapterClass(Class adapterClass) {
        this.adapterClass = adapterClass;
    }

    @Override
    public int compareTo(AdPlatformWrapper other) {
        return priority - other.priority;
    }

    @Override
    public String toString() {
        return platformName + "(" + platformId + ", type " + type + ", priority " + priority + ")";
    }
}
