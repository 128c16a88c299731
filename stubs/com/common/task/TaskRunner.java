// Stand-in for the small task helper library (com.common.task): post(Runnable) runs it on the main thread.
package com.common.task;

public class TaskRunner {
    public static void post(Runnable runnable) {
        com.async.task.TaskScheduler.postDelayed(runnable, 0);
    }
}
