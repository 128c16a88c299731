/*
 * Hands a task to the main thread's message queue so that it runs on a later pass of the main
 * Looper.
 */
package com.zalvilor.android.adsdk.ads.mediator.platform.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a platform request later on the main thread, where MoPub's SDK is called and where the
 * request's timeout Handler finds a Looper.
 */
public class TaskDispatcher {
    public static void post(Runnable task) {
        // Each call makes a throwaway Handler on the main Looper. Tasks run in the order they were
        // posted and never run inline, even when post is called from the main thread.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
