/*
 * Listens for the app-connect ad request. It updates the manager's backup-ad state and reports
 * each outcome and click to Firebase. A load records the ready time and clears the loading flag; a
 * failure only clears the flag. Both log one "appconnect_adrequest" event with result 1 or 0, the
 * elapsed seconds, and the error code.
 */
package com.zalvilor.security.adlibary;

import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.HkAdListener;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

class AppConnectAdListener extends HkAdListener {

    final NativeAdManager manager;

    AppConnectAdListener(NativeAdManager manager){
        this.manager = manager;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        manager.backupReadyTime = System.currentTimeMillis();
        manager.backupLoading = false;

        Bundle firebaseParams = new Bundle();
        firebaseParams.putInt("appconnect_adrequest_result",1);
        // Cost is whole seconds by integer division, measured from the manager's
        // backupRequestTime; for example, 2,900 ms elapsed gives 2.
        firebaseParams.putLong("appconnect_adrequest_cost",(System.currentTimeMillis() - manager.backupRequestTime)/1000);
        // A null string on success keeps the same three keys in both outcomes.
        firebaseParams.putString("appconnect_adrequest_erro",null);
        FirebaseTracker.getInstance(manager.context).logEvent("appconnect_adrequest",firebaseParams);
    }

    @Override
    public void onAdFailedLoad(int errorCode) {
        super.onAdFailedLoad(errorCode);
        manager.backupLoading = false;

        Bundle firebaseParams = new Bundle();
        firebaseParams.putInt("appconnect_adrequest_result",0);
        firebaseParams.putLong("appconnect_adrequest_cost",(System.currentTimeMillis() - manager.backupRequestTime)/1000);
        firebaseParams.putInt("appconnect_adrequest_erro",errorCode);
        FirebaseTracker.getInstance(manager.context).logEvent("appconnect_adrequest",firebaseParams);
    }

    @Override
    public void onAdShowed() {
        super.onAdShowed();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();

        // Clicks log an event with no parameters.
        FirebaseTracker.getInstance(manager.context).logEvent("appconnect_adclick",null);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }
}
