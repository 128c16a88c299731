/*
 * Chooses how commands run based on the calling thread. On the main thread they are posted to the
 * main looper and run later. On any other thread they run at once, synchronously, on the caller's
 * thread.
 */
package com.anchorfree.hydrasdk.api.executor;

import android.os.Handler;
import android.os.Looper;

public class ExecutorFactory {
    public static TaskExecutor create() {
        // Looper.myLooper() is null on a thread without a looper, and that case takes the
        // current-thread branch.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return new MainThreadExecutor();
        } else {
            return new CurrentThreadExecutor();
        }
    }

    private static class CurrentThreadExecutor implements TaskExecutor {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    }

    private static class MainThreadExecutor implements TaskExecutor {
        private final Handler handler;

        private MainThreadExecutor() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
