/*
 * Receives the list produced by one completed app load.
 */
package com.zalvilor.vpn.protector.data.loader;

import java.util.List;

/**
 * Receives a loader's apps on the main thread.
 */
public interface AppLoadCallback<T> {
    void onAppsLoaded(List<T> apps);
}
