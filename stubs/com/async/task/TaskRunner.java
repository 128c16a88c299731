// Stand-in for the small task helper library (com.async.task): run(Runnable) runs it on the main thread.
package com.async.task;

public class TaskRunner {
    public static void run(Runnable runnable) {
        TaskScheduler.postDelayed(runnable, 0);
    }
}
