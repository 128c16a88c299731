/*
 * Runs each subclass's loadApps on a single worker thread shared by all loaders, then posts the
 * list back to the main thread. A generation counter decides whether the result is still wanted.
 */
package com.zalvilor.vpn.protector.data.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalvilor.vpn.protector.bean.AppInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds its list of apps off the main thread and hands it to the last callback on the main
 * thread. A newer load or cancel() drops the delivery of an older one.
 */
public abstract class AppLoader {
    /**
     * Static and single-threaded, so loads from every AppLoader run one at a time, in the order
     * they were submitted.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final Context context;
    private AppLoadCallback<AppInfo> callback;
    /**
     * Volatile so that the main-thread check sees increments made by cancel or start from other
     * threads.
     */
    private volatile int generation;

    protected AppLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Replaces the callback for this load and for any earlier load that has not yet been
     * delivered.
     */
    public void load(AppLoadCallback<AppInfo> callback) {
        this.callback = callback;
        start(true);
    }

    /**
     * Loads again; the result goes to the last callback only when deliver is true.
     */
    public void refresh(Context context, boolean deliver) {
        // Starting a load also bumps the generation. Example: load() takes generation 1 and
        // refresh(ctx, false) takes 2. When load 1 finishes, 1 is not 2, so it is dropped, and
        // load 2 is dropped because deliver is false, so the callback gets nothing.
        start(deliver);
    }

    public void cancel() {
        // Raising the counter makes every load in flight fail the generation check. The worker
        // still finishes them.
        generation++;
    }

    private void start(final boolean deliver) {
        // The generation is captured before the task is queued, so only the most recently started
        // load can match when its result arrives.
        final int current = ++generation;
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final List<AppInfo> apps = loadApps();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs on the main thread at delivery time, so a cancel() or new
                        // load issued on the main thread before then is always honoured.
                        if (deliver && current == generation && callback != null) {
                            callback.onAppsLoaded(apps);
                        }
                    }
                });
            }
        });
    }

    /** Runs on the worker thread. */
    protected abstract List<AppInfo> loadApps();
}
