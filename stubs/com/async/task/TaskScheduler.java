// Stand-in for the small task helper library (com.async.task): postDelayed runs a task on the main thread later.
package com.async.task;

import android.os.Handler;
import android.os.Looper;

public class TaskScheduler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
