// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: a tagged logger on android.util.Log.
package com.anchorfree.hydrasdk.log;

import android.util.Log;

public class Logger {
    private final String tag;

    protected Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void debug(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(Throwable e) {
        Log.e(tag, e.toString(), e);
    }
}
