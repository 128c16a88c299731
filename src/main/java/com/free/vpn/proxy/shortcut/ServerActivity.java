/*
 * Lists VPN servers from the VpnManager singleton, with an ad view as the list header, and lets
 * the user choose one. onCreate builds the toolbar and list, then registers this activity as
 * VpnManager's listener and requests a server list update with the refresh spinner running.
 * onListUpdated passes the outcome to ServerUpdateResultRunnable on the UI thread. Pull-to-refresh
 * and the refresh menu item request the same update. Choosing a valid row saves the selection,
 * reconnects, logs the country and closes the screen, and onDestroy clears the VpnManager
 * listener.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.free.vpn.proxy.shortcut.adview.ServerAdView;
import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.BillingManager;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.view.ServerListAdapter;
import com.free.vpn.proxy.shortcut.view.SimpleSwipeRefreshLayout;
import com.free.vpn.proxy.shortcut.vpn.CountryItem;
import com.free.vpn.proxy.shortcut.vpn.VpnManager;
import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.security.adlibary.NativeAdManager;

import java.util.List;

public class ServerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, VpnManager.ServerListListener {
    static final String TAG = ServerActivity.class.getSimpleName();

    private ServerAdView adView;
    ServerListAdapter serverAdapter = null;
    SimpleSwipeRefreshLayout refreshLayout = null;
    private FirebaseTracker eventLogger = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers);
        setupViews();
        requestServers();
    }

    /**
     * Assigns eventLogger, which the menu, click and refresh handlers use later, so this must run
     * in onCreate before any of them.
     */
    private void requestServers() {
        eventLogger = FirebaseTracker.getInstance(this);
        // The billing inventory query runs only if BillingManager is already ready; onResume calls
        // ensureSetup for later visits.
        if(BillingManager.getInstance(this.getApplicationContext()).isReady()){
            BillingManager.getInstance(BaseApplication.getInstance()).queryInventory((List) null);
        }

        // The spinner is on before the update starts, so a row tap during the update takes the
        // "updating" toast branch in onItemClick.
        refreshLayout.setRefreshing(true);
        // The listener is registered before the update is requested, so the onListUpdated call for
        // this request has a receiver.
        VpnManager.getInstance().setListener(this);
        VpnManager.getInstance().updateServerList(true);
    }


    private void setupViews() {
        setupToolbar();
        initListView();
    }

    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.server_list);

        refreshLayout = (SimpleSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setViewGroup(listView);


        adView = new ServerAdView(this);
        adView.initViews();

        serverAdapter = new ServerListAdapter();
        // The header is added before setAdapter, as older ListView versions require. It takes
        // position 0, which shifts every adapter row by one in onItemClick.
        listView.addHeaderView(adView);
        listView.setAdapter(serverAdapter);
        listView.setOnItemClickListener(this);

    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.servers_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new ServerRefreshClickListener(this));
    }

    final void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.server_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.server_refresh) {
            refreshLayout.setRefreshing(true);
            VpnManager.getInstance().updateServerList(true);
            eventLogger.logEventId("refresh_click");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Selection is refused while a refresh is running, so no choice is made from a list that
        // is being replaced.
        if (refreshLayout.isRefreshing()) {
            showToast(this.getString(R.string.server_activity_toast_Updating));
        } else {


            if (VpnManager.getInstance().isVip()) {
                eventLogger.logEventId("reconnect_vip");
            } else {
                eventLogger.logEventId("reconnect");
            }
            // Position 0 is the ad header. Position 1 saves a null selection. Server rows start at
            // position 2, so position 5 maps to getServerList().get(3).
            if (position > 0 && position - 2 < VpnManager.getInstance().getServerList().size()) {
                if (position == 1) {
                    VpnManager.getInstance().saveSelectedServer(null);
                    VpnManager.getInstance().reconnect();
                } else {
                    VpnManager.getInstance().saveSelectedServer((CountryItem) VpnManager.getInstance().getServerList().get(position - 2));
                    VpnManager.getInstance().reconnect();
                }
                Bundle b = new Bundle();
                // The name is read back from VpnManager, not from the clicked row, so the position
                // 1 case logs whatever server VpnManager reports as selected.
                b.putString("click_country", VpnManager.getInstance().getSelectedServer().getName());
                if (VpnManager.getInstance().isVip()) {
                    eventLogger.logEvent("country_click_vip", b);
                } else {
                    eventLogger.logEvent("country_click", b);
                }

                // The screen closes only after a row passed the position check; other taps leave
                // it open.
                this.finish();
            }
        }
    }

    /**
     * Called by the swipe gesture, which shows the spinner itself, so only the update request and
     * the event are needed here.
     */
    public void onRefresh() {
        VpnManager.getInstance().updateServerList(true);
        eventLogger.logEvent("reqconf", null);
    }

    /**
     * Posted with runOnUiThread, so this can be called from any thread.
     */
    public void showToast(String msg) {
        runOnUiThread(new ServerToastRunnable(this, msg));
    }

    @Override
    protected void onDestroy() {
        // Detaches the ad view, drops pending native ad requests and clears the VpnManager
        // listener, so later results are not sent to a destroyed activity.
        super.onDestroy();
        adView.markDetached();
        NativeAdManager.getInstance().clearRequests();
        VpnManager.getInstance().clearListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is loaded only when the bottom-ad config is on and hasNoAdGoods is false;
        // otherwise the header view is hidden. This is checked again on every resume.
        if (ConfigPrefs.isAdServerBottomEnabled() &&
                !ConfigPrefs.hasNoAdGoods()) {
            adView.loadAd();

        } else {
            adView.setVisibility(View.GONE);
        }

        BillingManager.getInstance(getApplicationContext()).ensureSetup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.markDetached();
    }

    @Override
    public void onListUpdated(boolean succ) {
        runOnUiThread(new ServerUpdateResultRunnable(this, succ));
    }


}
