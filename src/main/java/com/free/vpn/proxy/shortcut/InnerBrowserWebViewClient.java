/*
 * WebView client that keeps each link navigation inside the same WebView by loading the URL itself
 * and returning true, so no other app is asked to handle it.
 */
package com.free.vpn.proxy.shortcut;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InnerBrowserWebViewClient extends WebViewClient {
    final InnerBrowserActivity activity;

    InnerBrowserWebViewClient(InnerBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
