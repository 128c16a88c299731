/*
 * Callback that receives a single string result.
 */
package com.free.vpn.proxy.shortcut.callback;

public interface ResultCallback {
    public void onResult(String result);
}
