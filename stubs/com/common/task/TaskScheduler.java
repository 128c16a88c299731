// Stand-in for the small task helper library (com.common.task): postDelayed runs a task on the main thread later.
package com.common.task;

public class TaskScheduler {
    public static void postDelayed(Runnable runnable, long delayMillis) {
        com.async.task.TaskScheduler.postDelayed(runnable, delayMillis);
    }
}
