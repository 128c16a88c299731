/*
 * Shows a full-screen ad under a toolbar. Every entry point (create, a reused instance getting a
 * new intent, and state restore) follows the same steps. It finds and inflates the ad view, then
 * shows the AdContainer that another part of the app left in PreferenceCache under
 * "adConnectContainer". It then removes that entry so the container is shown only once. The
 * toolbar's up arrow and the home menu item both finish the screen.
 */
package com.free.vpn.proxy.shortcut.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.adview.FullScreenAdView;
import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.zalvilor.commonlibrary.util.PreferenceCache;
import com.zalvilor.security.adlibary.AdContainer;

public class AdFullScreenActivity extends BaseActivity {
    private FullScreenAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_main_connected_fullscreen);
        // setupAdView must run first because loadConnectAd uses the adView field it assigns.
        setupAdView();
        loadConnectAd();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After the first load the cache entry is gone, so a reused instance gets a container only
        // if a new one was stored before this intent arrived.
        setupAdView();
        loadConnectAd();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setupAdView();
        loadConnectAd();
    }

    private void setupAdView() {
        setupToolbar();
        adView = findViewById(R.id.adview_fullscreen);
        adView.inflateLayout();
    }


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated, so the menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // The refresh item is consumed with no action.
        if (item.getItemId() == R.id.server_refresh) {
            // handled: nothing to do, consume the event
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void loadConnectAd() {
        // A null default means an empty cache entry passes null on to showAd.
        AdContainer container = (AdContainer) PreferenceCache.getObject("adConnectContainer", null);
        adView.showAd(container);
        // Removed right after showing, so a later entry without a newly stored container does not
        // repeat this one.
        PreferenceCache.remove("adConnectContainer");
    }

}
