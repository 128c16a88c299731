/*
 * Requests one ad for a key, but only when the manager has room and nothing is pending or buffered
 * for that key. All checks run under a lock on adBuffer. Expired entries are cleaned first. The
 * task stops if cachedAds holds 4 or more entries or already holds the key. Otherwise it requests
 * only if the key's list in adBuffer is missing or empty, passing the request a reporter session
 * created for that key.
 */
package com.zalvilor.security.adlibary;

import com.zalvilor.commonlibrary.util.DebugLog;

import java.util.List;

class RequestAdTask implements Runnable{

    final NativeAdManager.CheckAdTask requestContext;
    final String adKey;

    RequestAdTask(NativeAdManager.CheckAdTask requestContext, String adKey){
        this.requestContext = requestContext;
        this.adKey =adKey;
    }

    @Override
    public void run() {
        // Holding the adBuffer lock keeps the cleanup, the checks and the request start from
        // interleaving with other code that locks the same object.
        synchronized (requestContext.manager.adBuffer) {
            // Cleaning before the size check keeps stale entries from counting toward the limit of
            // 4.
            requestContext.manager.cleanExpired();
            if(requestContext.manager.cachedAds.size() >= 4) {
                DebugLog.logDebug(NativeAdManager.TAG, "requestAdExit because request queue is full:\t" + adKey + ", "+requestContext.manager.cachedAds.size());
            }else if (requestContext.manager.cachedAds.containsKey(adKey)){
                DebugLog.logDebug(NativeAdManager.TAG, "requestAdExit because request already in queue\t" + adKey);
            }else {
                List<?> adQueue = requestContext.manager.adBuffer.get(adKey);
                // For example, a key with one buffered ad is skipped, while a key whose list is
                // missing or empty gets a request.
                if (adQueue == null || adQueue.size() < 1) {
                    AdReporter.AdRequestCallback listener = requestContext.manager.reporter.createSession(requestContext.manager.context, adKey);
                    requestContext.manager.requestAd(requestContext.manager.context, listener, adKey);
                } else {
                    DebugLog.logDebug(NativeAdManager.TAG, "requestAdExit because adqueue is ready\t" + adKey);
                }
            }
        }
    }
}
