/*
 * Runs the home screen around the shared VpnManager. Clicks on the big button become connect
 * requests or a disconnect dialog. VPN state callbacks then drive the UI through onStateChanged,
 * which hands each case to a small runnable or animation listener that gets this activity. The
 * connected and connecting flags mirror the last state seen and decide what a click does. The
 * drawer menu, the dialogs and the ads are built here, and ad loading follows onResume and
 * onPause.
 */
package com.free.vpn.proxy.shortcut;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.adview.DialogAdView;
import com.free.vpn.proxy.shortcut.adview.HomePageAdView;
import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.connect.ConnectStateManager;
import com.free.vpn.proxy.shortcut.model.ServerInfo;
import com.free.vpn.proxy.shortcut.prefs.PrefsUtil;
import com.free.vpn.proxy.shortcut.ui.BigMagicButton;
import com.free.vpn.proxy.shortcut.ui.DiagnosisDialog;
import com.free.vpn.proxy.shortcut.ui.MagicImageView;
import com.free.vpn.proxy.shortcut.ui.activity.AdFullScreenActivity;
import com.free.vpn.proxy.shortcut.utils.ActivityLauncher;
import com.free.vpn.proxy.shortcut.utils.AppUtils;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.utils.NotificationHelper;
import com.free.vpn.proxy.shortcut.view.NavigationMenuAdapter;
import com.free.vpn.proxy.shortcut.view.RateStarDialog;
import com.free.vpn.proxy.shortcut.vpn.CountryNames;
import com.free.vpn.proxy.shortcut.vpn.VpnManager;
import com.zalvilor.android.log.AppLogger;
import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.commonlibrary.util.PreferenceCache;
import com.zalvilor.security.adlibary.AdContainer;
import com.zalvilor.security.adlibary.AdResult;
import com.zalvilor.security.adlibary.NativeAdManager;

import java.util.ArrayList;

/**
 * The main screen and the app's launcher: the connect button, the selected region, the home-page
 * ad and the drawer menu. It follows VpnManager's states and runs the connect, disconnect and
 * failure flows through its helper runnables and listeners.
 */
public class MainActivity extends BaseActivity implements DiagnosisDialog.DialogListener,
        BigMagicButton.MagicListener, VpnManager.StateListener, HomePageAdView.HomePageAdLoadedListener {
    public static final String TAG = "MainActivity";
    /**
     * Polled by showFullscreenAd after a connect; it is also one of AppAdReporter.PLACEMENT_IDS.
     */
    static final String CONNECT_AD = "9689583a6f4c4e3bb056145dbe2c062a";
    /**
     * One id for the connected notification, so onConnectionLost can cancel what onConnected
     * posted.
     */
    static final int NOTIFY_CONNECT = 101;

    VpnManager vpnManager;
    /**
     * Set in onCreate to the same instance as vpnManager.
     */
    VpnManager serverManager;
    FirebaseTracker eventTracker;
    DrawerLayout drawerLayout;
    /**
     * The drawer list shows these in this order, so a click's position indexes into it.
     */
    final ArrayList<ServerInfo> menuItems = new ArrayList<>();
    Dialog disconnectDialog;
    ViewGroup alertAdContainer;
    DialogAdView dialogAdView;
    Dialog buyVipDialog;
    Dialog vipServerDialog;
    DiagnosisDialog overlay;
    ArrayList<String> skuList;
    /**
     * connected and connecting are set from VpnManager's state in onCreate and onStateChanged;
     * onMagicClick reads them to choose between the disconnect dialog, a connect, or nothing.
     */
    boolean connected;
    boolean connecting;
    /**
     * The image last set on vpnButton; showConnectedButton switches it to the active image.
     */
    int vpnBtnImageRes = R.drawable.ic_vpn_button_close;
    ImageView vpnButton;
    View vpnBtnConnectedAnim;
    View vpnBtnView;
    View mainConnGroup;
    TextView mainConnRegionName;
    View connectProgress;
    BigMagicButton magicButton;
    private HomePageAdView homePageAdView;
    /**
     * Main-thread handler for the delayed pulse and the posted scale; onDestroy drops every
     * pending callback so neither runs after the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The same instance other screens use, so a connection started elsewhere is already
        // visible here.
        vpnManager = VpnManager.getInstance();
        serverManager = vpnManager;
        eventTracker = FirebaseTracker.getInstance(this);
        eventTracker.logEvent("main_pagestart");

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.main_drawer);
        // initMenu must come after drawerLayout is assigned, since it adds the toggle to it.
        initMenu(toolbar);

        magicButton = findViewById(R.id.main_magic_button);
        vpnBtnView = findViewById(R.id.vpn_btn_view);
        vpnButton = findViewById(R.id.main_vpn_button);
        vpnBtnConnectedAnim = findViewById(R.id.main_connected_anim);
        connectProgress = findViewById(R.id.main_connect_progress);
        mainConnGroup = findViewById(R.id.main_conn_group);
        mainConnRegionName = findViewById(R.id.main_conn_region_name);
        mainConnGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServerPage();
            }
        });
        ((MagicImageView) findViewById(R.id.main_magic_image)).setListener(magicButton);
        // The image view passes input to magicButton, and the button reports clicks back to
        // onMagicClick.
        magicButton.setMagicListener(this);

        // Built in code and added to the container; loading waits for onResume.
        homePageAdView = new HomePageAdView(this);
        homePageAdView.initViews();
        homePageAdView.setHomePageAdLoadedListener(this);
        ((ViewGroup) findViewById(R.id.main_ad_container)).addView(homePageAdView);

        // Registered before the current state is read, so a change between the read and the
        // registration is not missed; onDestroy removes it.
        vpnManager.addStateListener(this);
        // The screen may open while a connection is up or in progress, so the UI starts from the
        // current state; only an idle VPN lets the auto-connect setting start a connect.
        if (vpnManager.isVpnConnected()) {
            connected = true;
            showConnectedButton();
        } else if (vpnManager.isConnecting() || vpnManager.isReconnecting()) {
            connecting = true;
            new MainConnectingRunnable(this).run();
        } else if (PrefsUtil.isAutoConnect()) {
            connectVpn();
        }
    }

    /**
     * The ServerInfo at index 2 is made with the no-arg constructor, unlike the other entries.
     */
    private void initMenu(Toolbar toolbar) {
        menuItems.add(new ServerInfo(R.drawable.ic_vpn_server, getString(R.string.nav_servers)));
        menuItems.add(new ServerInfo(R.drawable.gps, getString(R.string.nav_fake_gps)));
        menuItems.add(new ServerInfo());
        menuItems.add(new ServerInfo(R.drawable.ic_share, getString(R.string.nav_share)));
        menuItems.add(new ServerInfo(R.drawable.ic_facebook, getString(R.string.nav_facebook)));
        menuItems.add(new ServerInfo(R.drawable.ic_setting, getString(R.string.nav_settings)));
        menuItems.add(new ServerInfo(R.drawable.ic_rate, getString(R.string.nav_rate)));
        menuItems.add(new ServerInfo(R.drawable.ic_feedback, getString(R.string.nav_feedback)));
        menuItems.add(new ServerInfo(R.drawable.ic_privacy, getString(R.string.nav_privacy)));
        menuItems.add(new ServerInfo(R.drawable.ic_about, getString(R.string.nav_about)));
        menuItems.add(new ServerInfo(R.drawable.ic_faq, getString(R.string.nav_faq)));
        NavigationMenuAdapter adapter = new NavigationMenuAdapter(this);
        adapter.setItems(menuItems);
        ListView navList = findViewById(R.id.main_nav_list);
        navList.setAdapter(adapter);
        navList.setOnItemClickListener(new NavItemClickListener(this));
        DrawerToggleListener toggle = new DrawerToggleListener(this, this, drawerLayout, toolbar,
                R.string.nav_open, R.string.nav_close, adapter);
        drawerLayout.addDrawerListener(toggle);
        // syncState matches the toggle to the drawer's current open or closed state.
        toggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the label follows a selection changed elsewhere; a server name
        // CountryNames cannot map (null) shows the fastest-server text.
        String name = CountryNames.getCountryName(vpnManager.getSelectedServer().getName());
        mainConnRegionName.setText(name == null ? getString(R.string.server_fastest_text) : name);
        // No ad load for buyers of the no-ads goods; onPause marks the view detached.
        if (!ConfigPrefs.hasNoAdGoods()) {
            homePageAdView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        homePageAdView.markDetached();
    }

    @Override
    protected void onDestroy() {
        // The listener goes first, so no state callback reaches this activity while it is torn
        // down; then pending handler work is dropped and the button is stopped.
        vpnManager.removeStateListener(this);
        handler.removeCallbacksAndMessages(null);
        magicButton.stop();
        super.onDestroy();
    }

    /** The main button: connects when idle, asks before disconnecting when connected. */
    @Override
    public void onMagicClick(View v) {
        // While a connect is in progress the click does nothing, so repeated taps never start a
        // second connect.
        if (connected) {
            showDisconnectDialog();
        } else if (!connecting) {
            // The main button is recorded as the connect source before the connect starts.
            ConnectStateManager.getInstance().setSource("from_main_click_btn");
            ConnectStateManager.getInstance().onConnectClick("from_main_click_btn");
            connectVpn();
        }
    }

    void openServerPage() {
        startActivity(new Intent(this, ServerActivity.class));
    }

    /**
     * connecting is set before connect(), so a second click is ignored even before the first state
     * callback arrives.
     */
    void connectVpn() {
        connecting = true;
        vpnManager.connect();
    }

    @Override
    public void onStateChanged(int code) {
        // An error while connected counts as a lost connection, and an error before connecting
        // completes runs the failed-connect flow. Any other code (for example idle) resets the UI
        // only if it showed connected or connecting, so repeated idle codes do nothing.
        switch (code) {
            case VpnManager.STATE_CONNECTING:
            case VpnManager.STATE_RECONNECTING:
                connecting = true;
                new MainConnectingRunnable(this).run();
                break;
            case VpnManager.STATE_CONNECTED:
                onConnected();
                break;
            case VpnManager.STATE_TRAFFIC_LIMIT:
                // The UI is reset first, then the traffic-depleted hint is shown.
                onConnectionLost();
                new TrafficDepleteHintRunnable(this).run();
                break;
            case VpnManager.STATE_ERROR:
                if (connected) {
                    onConnectionLost();
                } else {
                    new MainConnectFailedRunnable(this).run();
                }
                break;
            default:
                if (connected || connecting) {
                    onConnectionLost();
                }
                break;
        }
    }

    /**
     * Clears connecting before setting connected, so onMagicClick opens the disconnect dialog from
     * now on.
     */
    private void onConnected() {
        connecting = false;
        connected = true;
        magicButton.stop();
        // The progress view fades out over 300 ms, and MainHideButtonListener runs when it ends.
        ObjectAnimator hide = ObjectAnimator.ofFloat(connectProgress, "alpha", 1f, 0f).setDuration(300);
        hide.addListener(new MainHideButtonListener(this));
        hide.start();
        // Posted, so the scale starts after this method's view changes.
        handler.post(new MainScaleRunnable(this));
        showConnectedButton();
        // The static button stays hidden while the connected animation fades out over 1000 ms;
        // MainFadeOutListener runs at its end.
        vpnButton.setVisibility(View.GONE);
        vpnBtnConnectedAnim.setVisibility(View.VISIBLE);
        ObjectAnimator fade = ObjectAnimator.ofFloat(vpnBtnConnectedAnim, "alpha", 1f, 0f).setDuration(1000);
        fade.addListener(new MainFadeOutListener(this));
        fade.start();
        // Posted on the application instance with NOTIFY_CONNECT, the id onConnectionLost cancels.
        ActivityLauncher.showNotification(BaseApplication.getInstance(), NOTIFY_CONNECT, 1,
                getString(R.string.app_name), getString(R.string.state_connected));
    }

    /**
     * Also called from onCreate when the VPN is already up, where no animation runs.
     */
    private void showConnectedButton() {
        vpnBtnImageRes = R.drawable.ic_vpn_button_close_actived;
        vpnButton.setImageResource(vpnBtnImageRes);
        mainConnRegionName.setTextColor(getResources().getColor(R.color.main_region_connected));
        vpnBtnView.setEnabled(true);
        mainConnGroup.setEnabled(true);
    }

    /** Back to the idle UI, after a disconnect, a failed connect or a lost connection. */
    void onConnectionLost() {
        // The notification is cancelled whichever way the connection ended.
        new MainDisconnectedRunnable(this).run();
        NotificationHelper.cancelNotification(BaseApplication.getInstance(), NOTIFY_CONNECT);
    }

    /**
     * The result string goes to the log and becomes the tracker's event name.
     */
    void reportConnectResult(String result) {
        AppLogger.log(TAG, "connect result: " + result);
        eventTracker.logEvent(result);
    }

    /** The button pulses once shortly after a connect starts. */
    void scheduleShortDelay() {
        // The pulse runs once, 100 ms after this call.
        handler.postDelayed(new MainPulseRunnable(this), 100);
    }

    /**
     * Each call inflates new content and a new ad view; the fields hold the latest ones for the
     * listeners given this activity.
     */
    void showDisconnectDialog() {
        View content = getLayoutInflater().inflate(R.layout.dialog_disconnect, null);
        alertAdContainer = content.findViewById(R.id.alert_ad_container);
        content.findViewById(R.id.disconnect_cancel).setOnClickListener(new DialogDismissClickListener(this));
        content.findViewById(R.id.disconnect_ok).setOnClickListener(new DisconnectClickListener(this));
        dialogAdView = new DialogAdView(this);
        dialogAdView.inflateAdLayout();
        // A negative click inside the ad view goes to DisconnectDialogCallback.
        dialogAdView.setNegativeOnclickListener(new DisconnectDialogCallback(this));
        if (!ConfigPrefs.hasNoAdGoods()) {
            dialogAdView.loadAd();
        }
        // The ad view is added even when no ad was requested.
        alertAdContainer.addView(dialogAdView);
        disconnectDialog = plainDialog(content);
        disconnectDialog.setOnDismissListener(new DialogDismissListener(this));
        disconnectDialog.show();
    }

    /**
     * Builds the dialog without showing it; the caller shows the returned dialog, and the field
     * keeps the latest one.
     */
    Dialog getBuyVipDialog(String message) {
        buyVipDialog = customDialog(getString(R.string.play_title), message);
        Button play = buyVipDialog.findViewById(R.id.custom_alert_positive_button);
        play.setText(R.string.main_get_vip);
        play.setOnClickListener(new MainPlayClickListener(this));
        buyVipDialog.findViewById(R.id.custom_alert_negative_button).setOnClickListener(new MainDismissClickListener(this));
        buyVipDialog.setOnDismissListener(new MainNoopDismissListener(this));
        return buyVipDialog;
    }

    /** The VIP service dialog; with connectOnDismiss its close connects. */
    Dialog getVipServerDialog(boolean connectOnDismiss) {
        vipServerDialog = customDialog(getString(R.string.pay_results_success_title), getString(R.string.pay_results_success_summary));
        // Only the close button remains; the dismiss listener gets connectOnDismiss.
        vipServerDialog.findViewById(R.id.custom_alert_positive_button).setVisibility(View.GONE);
        vipServerDialog.findViewById(R.id.custom_alert_negative_button).setOnClickListener(new SecondDialogDismissClickListener(this));
        vipServerDialog.setOnDismissListener(new ConditionalDismissListener(this, connectOnDismiss));
        return vipServerDialog;
    }

    /**
     * Shared by both VIP dialogs: title, summary and a negative button labelled close; callers set
     * the positive button.
     */
    private Dialog customDialog(String title, String summary) {
        View content = getLayoutInflater().inflate(R.layout.dialog_custom_layout, null);
        ((TextView) content.findViewById(R.id.custom_alert_title)).setText(title);
        ((TextView) content.findViewById(R.id.custom_alert_summary)).setText(summary);
        ((Button) content.findViewById(R.id.custom_alert_negative_button)).setText(R.string.buy_success_close);
        return plainDialog(content);
    }

    /**
     * A plain dialog without a title bar around the given content.
     */
    private Dialog plainDialog(View content) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        return dialog;
    }

    /** After the connected animation: the rate dialog while it is unused, else the connect ad. */
    void showRateStarDialog() {
        // Runs after the connected animation, when the activity may already be finishing or
        // destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Once the rate prompt has been used, the connect ad takes its place.
        if (ConfigPrefs.isRateStarSpeedupUsed()) {
            showFullscreenAd();
            return;
        }
        RateStarDialog dialog = new RateStarDialog(this, 2001);
        dialog.setOnDismissListener(new MainDialogDismissListener(this));
        dialog.show();
    }

    void showFullscreenAd() {
        // Also returns for buyers of the no-ads goods.
        if (isFinishing() || ConfigPrefs.hasNoAdGoods()) {
            return;
        }
        // With no native ad nothing is shown; otherwise the ad and its timestamp are put in
        // PreferenceCache under "adConnectContainer" before the full-screen screen starts.
        AdResult result = NativeAdManager.getInstance().pollAd(CONNECT_AD);
        if (result.nativeAd != null) {
            PreferenceCache.putObject("adConnectContainer", new AdContainer(result.nativeAd, result.timestamp));
            startActivity(new Intent(this, AdFullScreenActivity.class));
        }
    }

    @Override
    public void onPositiveClick() {
        // Both buttons dismiss the overlay; only the positive one then opens the connection
        // diagnosis.
        overlay.dismiss();
        AppUtils.openConnectDiagnose();
    }

    @Override
    public void onNegativeClick() {
        overlay.dismiss();
    }

    @Override
    public void onAdLoaded(String placementId) {
        AppLogger.log(TAG, "home ad shown: " + placementId);
    }
}
