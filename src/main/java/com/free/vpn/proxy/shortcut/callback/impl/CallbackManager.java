/*
 * Process-wide singleton holding one ResultCallback, created lazily with double-checked locking on
 * a volatile field. setCallback replaces any earlier callback, and dispatch forwards the string to
 * it.
 */
package com.free.vpn.proxy.shortcut.callback.impl;

import com.free.vpn.proxy.shortcut.callback.ResultCallback;

public class CallbackManager {
    private ResultCallback callback;
    private volatile static CallbackManager instance=null;

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        if (instance == null) {
            synchronized (CallbackManager.class) {
                if (instance == null) {
                    instance = new CallbackManager();
                }
            }
        }

        return instance;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing while no callback is set.
     */
    public void dispatch(String url) {
        if (callback != null) {
            callback.onResult(url);
        }
    }


}
