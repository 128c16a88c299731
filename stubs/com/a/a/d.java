// Stand-in for a shrunk task helper (com.a.a.d): a(Runnable) runs the runnable on a background thread.
package com.a.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void a(Runnable runnable) {
        executor.execute(runnable);
    }
}
