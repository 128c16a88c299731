/*
 * Works out whether the app is in the foreground by counting started activities minus stopped
 * ones, and times ad refreshes from that count. Going from zero to one visible activity triggers
 * an immediate refresh and marks the next resume to show a ready interstitial. Dropping back to
 * zero cancels both pending schedules and resets their deadlines. While in the foreground,
 * scheduleTimeout arms a one-shot run of the refresh task and scheduleNext arms a repeating one,
 * each on its own single-thread executor, and each keeps only the earlier of the pending and the
 * new deadline.
 */
package com.zalvilor.security.adlibary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.HkInterstitialAd;
import com.zalvilor.commonlibrary.util.DebugLog;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class AdScheduler implements Application.ActivityLifecycleCallbacks {

    public interface AdRefreshTask extends Runnable{
        void refreshAd();
    }

    private final static  String logTag = "adlibrary_" + AdScheduler.class.getSimpleName();

    /**
     * Absolute wall-clock time of the first pending repeating run; 0 means none, which fails the
     * still-pending check in scheduleNext.
     */
    private long nextScheduleTime = 0;
    private long nextTimeoutTime = 0;
    /**
     * Started minus stopped activities, clamped at zero; zero means background.
     */
    private volatile int activityCount;
    private ScheduledThreadPoolExecutor scheduler;
    private ScheduledThreadPoolExecutor timeoutScheduler;
    private AdRefreshTask refreshTask;
    /**
     * Set when the app comes to the foreground; the next resumed activity shows the on-resume
     * interstitial if one is ready.
     */
    private boolean returning;
    private ScheduledFuture<?> refreshFuture;
    private ScheduledFuture<?> timeoutFuture;

    AdScheduler(AdRefreshTask task){
        this.refreshTask = task;
        activityCount = 0;
        scheduler = new ScheduledThreadPoolExecutor(1);
        timeoutScheduler = new ScheduledThreadPoolExecutor(1);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    //超时事件，后台时忽略，前台时单次调度刷新任务
    public void scheduleTimeout(long timeoutMills){
        if(isInBackground()){
            DebugLog.logDebug(logTag,"ScheduleNext ignored:\t Background");
            return;
        }
        long currentTime = System.currentTimeMillis();
        long scheduleTime = currentTime + timeoutMills;
        // Skips when a deadline is still pending and the new one would not come sooner. For
        // example, pending at 10,000 and now 5,000: a request of 8,000 ms gives 13,000 and is
        // ignored, while 3,000 ms gives 8,000 and replaces it.
        if(nextTimeoutTime >= currentTime && scheduleTime >= nextTimeoutTime){
            DebugLog.logDebug(logTag,"ScheduleTimeOut ignored:\t"+nextTimeoutTime + ", "+ currentTime +", " + scheduleTime);
        }else {
            // Cancelling without interrupting lets a run already in progress finish while its
            // schedule is dropped.
            cancel(timeoutFuture);
            timeoutFuture = timeoutScheduler.schedule(refreshTask, timeoutMills, TimeUnit.MILLISECONDS);
            nextTimeoutTime = scheduleTime;
            DebugLog.logInfo(logTag, "ScheduleTimeOut:\t" + new Date(nextTimeoutTime));
        }
    }

    //定时获取，前台时会执行，后台时不执行不刷新定时器
    public void scheduleNext(long timeoutMills){
        if(isInBackground()){
            DebugLog.logDebug(logTag,"ScheduleNext ignored:\t Background");
            return;
        }
        long currentTime = System.currentTimeMillis();
        long scheduleTime = currentTime + timeoutMills;
        if(nextScheduleTime >=currentTime && scheduleTime >= nextScheduleTime){
            DebugLog.logDebug(logTag,"ScheduleNext ignored:\t"+nextScheduleTime + ", "+ currentTime +", " + scheduleTime);
        }else {
            cancel(refreshFuture);
            // The first run comes after timeoutMills, then runs repeat with a fixed 3,540,000 ms
            // delay between the end of one and the start of the next. nextScheduleTime tracks only
            // the first run.
            refreshFuture = scheduler.scheduleWithFixedDelay(refreshTask, timeoutMills, 3540000L, TimeUnit.MILLISECONDS);
            nextScheduleTime = scheduleTime;
            DebugLog.logInfo(logTag, "ScheduleNext:\t" + new Date(nextScheduleTime));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount ++ ;
        // Only the 0-to-1 transition refreshes and arms the on-resume interstitial; starts while
        // another activity is already visible do not.
        if(activityCount == 1){
            DebugLog.logDebug(logTag,"First Activity Started");
            refreshTask.refreshAd();
            returning = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        NativeAdManager manager = NativeAdManager.getInstance();
        // Every resumed activity becomes the manager's current activity. Pause clears it only if
        // it still points to the same activity, so a late pause of an older activity does not wipe
        // a newer one.
        manager.activity = activity;
        if (returning) {
            // Cleared before the check, so at most one show is attempted per return to the
            // foreground, even when no interstitial is ready.
            returning = false;
            HkInterstitialAd interstitial = manager.getInterstitial();
            if (interstitial != null) {
                interstitial.show();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        NativeAdManager manager = NativeAdManager.getInstance();
        if (manager.activity == activity) {
            manager.activity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // Without the clamp, a stop with no matching start would push the count below zero, and
        // the next start would not reach 1.
        if(activityCount < 0 ){
            activityCount = 0;
        }
        if(activityCount == 0){
            DebugLog.logDebug(logTag,"Last Activity Exited");
            cancel(timeoutFuture);
            cancel(refreshFuture);
            // Zeroing the deadlines means the first schedule call after returning arms a new
            // schedule rather than being skipped as not sooner.
            nextScheduleTime = 0;
            nextTimeoutTime = 0;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Futures stay null until their first schedule, hence the null check.
     */
    private static void cancel(ScheduledFuture<?> future) {
        if (future != null) {
            future.cancel(false);
        }
    }

    public boolean isInBackground(){
        return activityCount == 0;
    }
}
