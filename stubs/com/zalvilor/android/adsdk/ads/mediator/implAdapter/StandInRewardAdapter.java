// Stand-in for the ad networks behind the in-house SDK's reward videos (the adapters HawkAdPlatform.RewardVedioPlatForms
// loads by class name from com.zalvilor.android.adsdk.ads.mediator.implAdapter.*). No network is reached: a load
// answers "no fill" (3) on the main thread after StandInAdapter.answerDelayMs, unless a test's own call to
// StandInAdapter.fill(...) queued an ad (its title) for that adapter. A filled video shows as a dialog over the
// foreground activity and plays to its end at once (the reward); closing the dialog reports closed.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.zalvilor.android.adsdk.ads.RewardVedioAdListener;
import com.zalvilor.android.adsdk.ads.core.AdBaseActivity;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.RewardVedioAdapter;

import java.util.Map;

public abstract class StandInRewardAdapter implements RewardVedioAdapter {
    private RewardVedioAdListener listener;
    private String adTitle;
    private AlertDialog dialog;

    @Override
    public boolean isUseable() {
        return true;
    }

    @Override
    public void setAdListener(RewardVedioAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAdProxy(Context context, Map<String, Object> params) {
        final String title = StandInAdapter.take(getClass());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                adTitle = title;
                if (title == null) {
                    listener.onAdFailedLoad(3);
                } else {
                    listener.onAdLoaded();
                }
            }
        }, StandInAdapter.answerDelayMs);
    }

    @Override
    public boolean isAdLoaded() {
        return adTitle != null;
    }

    @Override
    public void show() {
        Activity host = AdBaseActivity.getCurrentActivity();
        if (adTitle == null || host == null) {
            return;
        }
        final RewardVedioAdListener shownTo = listener;
        dialog = new AlertDialog.Builder(host).setTitle(adTitle).setNegativeButton("Close", null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                shownTo.onAdClosed();
            }
        });
        dialog.show();
        adTitle = null;
        shownTo.onAdShow();
        shownTo.onRewardedVideoCompleted();
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener = null;
    }
}
