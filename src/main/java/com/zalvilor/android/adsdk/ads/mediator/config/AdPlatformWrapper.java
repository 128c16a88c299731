/*
 * Holds one parsed platform entry. PlatFormParser fills the package-private fields directly. The
 * copy constructor lets other wrappers, such as the loader's and MediatorConfig, take over every
 * field, the adapter class included. compareTo orders by priority, so sorting puts the lowest
 * priority first.
 */
package com.zalvilor.android.adsdk.ads.mediator.config;

/**
 * One platform of a unit's "levSdk" list: the platform id, its name, its type (2 = the SDK's own
 * server, without adapter), its priority (lower first), the platform's own unit id and app id.
 */
public class AdPlatformWrapper implements Comparable<AdPlatformWrapper> {
    int platformId;
    String platformName;
    int type;
    int priority;
    String placementId;
    String appId;
    /**
     * Raw Class, set only through setAdapterClass, so it is null after parsing.
     */
    private Class adapterClass;

    public AdPlatformWrapper() {
    }

    /**
     * A copy of another platform's settings, for the wrappers of other ad kinds.
     */
    protected AdPlatformWrapper(AdPlatformWrapper other) {
        // Every field is copied. Changing a field on the copy later never affects the original.
        platformId = other.platformId;
        platformName = other.platformName;
        type = other.type;
        priority = other.priority;
        placementId = other.placementId;
        appId = other.appId;
        adapterClass = other.adapterClass;
    }

    public int getType() {
        return type;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    /**
     * Same value as getPlatformName.
     */
    public String getName() {
        return platformName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAppId() {
        return appId;
    }

    // The tactics hand in the unit's report flag; EventReporter reads the unit's own "isReport", so it is not kept.
    public void setReport(boolean report) {
    }

    public Class getAdapterClass() {
        return adapterClass;
    }

    public void setAdapterClass(Class adapterClass) {
        this.adapterClass = adapterClass;
    }

    @Override
    public int compareTo(AdPlatformWrapper other) {
        // Subtraction gives the order: priority 0 against 3 gives -3, so the first wrapper sorts
        // earlier.
        return priority - other.priority;
    }

    @Override
    public String toString() {
        // For logs. For example, name X, id 5, type 1 and priority 0 give "X(5, type 1, priority
        // 0)".
        return platformName + "(" + platformId + ", type " + type + ", priority " + priority + ")";
    }
}
