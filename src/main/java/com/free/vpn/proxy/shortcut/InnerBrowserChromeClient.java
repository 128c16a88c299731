/*
 * Chrome client for InnerBrowserActivity that keeps a reference to the activity and overrides no
 * callbacks, so WebChromeClient defaults apply.
 */
package com.free.vpn.proxy.shortcut;

import android.webkit.WebChromeClient;

class InnerBrowserChromeClient extends WebChromeClient {
    final InnerBrowserActivity activity;

    InnerBrowserChromeClient(InnerBrowserActivity activity) {
        this.activity = activity;
    }

}
