/*
 * Shows one web page in an in-app WebView with JavaScript enabled. The URL comes from the
 * "privacy_url" intent extra and is loaded only when it fully matches an http, https, ftp or file
 * URL pattern; otherwise the fixed home URL is loaded. An optional "title" extra replaces the
 * toolbar title. Back steps through the WebView's history before leaving, and onDestroy tears down
 * the WebView.
 */
package com.free.vpn.proxy.shortcut;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.free.vpn.proxy.shortcut.base.BaseActivity;

import java.util.regex.Pattern;

public class InnerBrowserActivity extends BaseActivity {

    private Toolbar toolbar = null;
    private WebView webView = null;
    private final String homeUrl = "https://www.google.com";
    private final String urlRegex = "\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
    private Pattern urlPattern = Pattern.compile(urlRegex);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_browser);
        initToolbar();
        initWebView();
        loadUrlFromIntent();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.inner_browser_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new InnerBrowserCloseListener(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        webView = (WebView) findViewById(R.id.inner_browser_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setScrollbarFadingEnabled(true);
        webView.setWebChromeClient(new InnerBrowserChromeClient(this));
        webView.setWebViewClient(new InnerBrowserWebViewClient(this));
    }

    private void loadUrlFromIntent(){
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras, nothing is loaded and the toolbar keeps its default title.
        if (bundle == null) {
            return;
        }
        String url = bundle.getString("privacy_url");
        logUrl("url=" + url);
        // matches() needs the whole string to fit. A value without a listed scheme, one containing
        // a space, or one ending in '.' or ',' fails and falls back to the home URL.
        if (TextUtils.isEmpty(url) || !urlPattern.matcher(url).matches()) {
            webView.loadUrl(homeUrl);
        } else {
            webView.loadUrl(url);
        }

        String displayTitle=bundle.getString("title");
        if (!TextUtils.isEmpty(displayTitle)) {
            toolbar.setTitle(displayTitle);
        }
    }

    private void logUrl(String url){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Child views are removed before destroy so the WebView is released empty.
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean actionTaken = false;
        // Back walks the page history first; when there is none, the default handling runs and
        // leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            actionTaken = true;
        } else {
            actionTaken = super.onKeyDown(keyCode, event);
        }
        return actionTaken;
    }
}
