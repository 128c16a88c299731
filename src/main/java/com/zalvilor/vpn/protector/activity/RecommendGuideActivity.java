/*
 * First-start screen that lists recommended apps, lets the user tick which to protect, then hands
 * off to the permission request or to the protected app list. The loader delivers AppInfo records
 * to AppsLoadListener, which copies them into allApps, preselects recommended entries into
 * selectedApps and groups the copies by package name. Item taps toggle every copy of a package at
 * once and apply protection immediately through AppProtectManager. The accept button protects the
 * selection, clears the first-start flag and finishes; back first raises an exit dialog.
 */
package com.zalvilor.vpn.protector.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.vpn.protector.R;
import com.zalvilor.vpn.protector.adapter.RecommendAppAdapter;
import com.zalvilor.vpn.protector.bean.AppInfo;
import com.zalvilor.vpn.protector.base.BaseActivity;
import com.zalvilor.vpn.protector.data.loader.AppLoadCallback;
import com.zalvilor.vpn.protector.data.loader.AppLoader;
import com.zalvilor.vpn.protector.data.loader.RecommendAppLoader;
import com.zalvilor.vpn.protector.function.AppProtectManager;
import com.zalvilor.vpn.protector.receiver.HomeTabReceiver;
import com.zalvilor.vpn.protector.util.AppOpsHelper;
import com.zalvilor.vpn.protector.util.ClickThrottle;
import com.zalvilor.vpn.protector.view.BackView;
import com.zalvilor.vpn.protector.view.ExitDialog;
import com.zalvilor.vpn.protector.view.LinearRecyclerView;
import com.zalvilor.vpn.protector.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecommendGuideActivity extends BaseActivity implements View.OnClickListener, RecommendAppAdapter.OnItemClickListener {
    private AppLoader appLoader;
    /**
     * Both lists are recreated empty in loadApps and refilled by each load callback; allApps is
     * the list the adapter shows.
     */
    private CopyOnWriteArrayList<AppInfo> allApps, selectedApps;
    private AppProtectManager protectManager;
    /**
     * Maps each package name to every list copy with that name; onItemClick uses it to toggle all
     * entries of one package together.
     */
    private Map<String, List<AppInfo>> appsByPackage;
    private RecommendAppAdapter adapter;
    private HomeTabReceiver homeReceiver;
    Button acceptButton;
    /**
     * Loader records that were already protected when loaded; removeDeselectedApps drops those
     * that are also in selectedApps.
     */
    private List<AppInfo> protectedApps = new ArrayList<>();
    private AppsLoadListener loadCallback;
    private LoadingView loadingView;
    private LinearRecyclerView appList;
    ExitDialog exitDialog = null;
    /**
     * Package to pin at the top and to flag in the adapter. It is never reassigned in this class,
     * so as written no entry is moved or flagged.
     */
    private String targetPackage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_guide);
        appLoader = RecommendAppLoader.getInstance(getApplicationContext());
        protectManager = new AppProtectManager(getApplicationContext());
        registerHomeReceiver();
        bindViews();
        loadApps();

        FirebaseTracker.getInstance(this).logEvent("appconnect_pre_pagestart", null);
    }

    private void registerHomeReceiver() {
        homeReceiver = new RecommendHomeReceiver(this);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, homeFilter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return after the activity was stopped asks the loader to refresh with true; the
        // accept click passes false.
        appLoader.refresh(this, true);
    }

    private void bindViews() {
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        acceptButton = (Button) findViewById(R.id.accept_btn);
        appList = (LinearRecyclerView) findViewById(R.id.recommend_app_list);
        // The accept button gets its click listener only after one second, so taps during that
        // first second do nothing.
        acceptButton.postDelayed(new AcceptButtonRunnable(this), 1000);
        bindBackView();
    }

    private void bindBackView() {
        BackView backView = (BackView) findViewById(R.id.back_view);
        if (backView != null) {
            backView.setTitleBackClickedListener(new RecommendBackClickListener(this));
        }
    }

    private void loadApps() {
        selectedApps = new CopyOnWriteArrayList<>();
        allApps = new CopyOnWriteArrayList<>();
        // The loading view stays visible until the callback has built the list.
        loadingView.setVisibility(View.VISIBLE);

        if (loadCallback == null) {
            loadCallback = new AppsLoadListener();
        }
        appLoader.load(loadCallback);
    }

    /**
     * Moves the entry whose package equals targetPackage to index 0 before the adapter is built.
     */
    private void moveTargetToTop() {
        if (!TextUtils.isEmpty(targetPackage)) {
            AppInfo target = null;
            for (AppInfo info : allApps) {
                if (info.getPackageName().equals(targetPackage)) {
                    target = info;
                    break;
                }
            }
            allApps.remove(target);
            allApps.add(0, target);
        }
    }

    class AppsLoadListener implements AppLoadCallback<AppInfo> {
        @Override
        public void onAppsLoaded(List<AppInfo> apps) {
            allApps.clear(); selectedApps.clear();
            for (AppInfo info : apps) {
                if (info.isProtected()) {
                    protectedApps.add(info);
                }

                AppInfo wrapper = new AppInfo();
                wrapper.copyFrom(info);
                if (wrapper.isProtected()) {
                    wrapper.setSelected(true);
                }
                if (wrapper.isRecommended()) {
                    selectedApps.add(wrapper);
                }
                allApps.add(wrapper);
            }

            // Entries sharing a package name share one list; two such entries give a two-element
            // list that one tap toggles together.
            appsByPackage = new HashMap<>();
            for (AppInfo info : allApps) {
                if (appsByPackage.get(info.getPackageName()) == null) {
                    List<AppInfo> infos = new ArrayList<>();
                    infos.add(info);
                    appsByPackage.put(info.getPackageName(), infos);
                } else {
                    appsByPackage.get(info.getPackageName()).add(info);
                }
            }
            moveTargetToTop();
            // The adapter receives allApps itself, so adapter.getApps() returns the same objects
            // that selectedApps and appsByPackage hold.
            adapter = new RecommendAppAdapter(getBaseContext(), allApps);
            adapter.setSelectedPackage(targetPackage);
            adapter.setOnItemClickListener(RecommendGuideActivity.this);
            appList.setAdapter(adapter);
            updateAcceptButton();
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is already a list index, because the adapter tags each row with its adapter
        // position minus one.
        AppInfo wrapper = adapter.getApps().get(position);
        List<AppInfo> infos = appsByPackage.get(wrapper.getPackageName());
        if (infos != null && infos.size() > 0) {
            // A selected copy is removed from selectedApps and unprotected; an unselected copy is
            // added once and protected. The flags are flipped only below, after this loop has read
            // them.
            for (AppInfo appInfo : infos) {
                if (appInfo.isSelected()) {
                    selectedApps.remove(appInfo);
                    protectManager.unprotect(appInfo.getPackageName());
                } else {
                    selectedApps.addIfAbsent(appInfo);
                    protectManager.protect(appInfo);
                }
            }
            // With several copies, every row with that package name flips and is redrawn: a
            // package at list indices 2 and 5 refreshes both rows. With one copy, only the tapped
            // row flips.
            if (infos.size() > 1) {
                for (int i = 0; i < adapter.getApps().size(); i++) {
                    AppInfo app = adapter.getApps().get(i);
                    if (app != null && app.getPackageName().equals(wrapper.getPackageName())) {
                        adapter.getApps().get(i).setSelected(!adapter.getApps().get(i).isSelected());
                        adapter.refreshItem(i);
                    }
                }
            } else {
                adapter.getApps().get(position).setSelected(!adapter.getApps().get(position).isSelected());
                adapter.refreshItem(position);
            }
        }
        updateAcceptButton();
    }

    private void updateAcceptButton() {
        if (selectedApps != null && selectedApps.size() > 0) {
            // Fills R.string.protect_format with the selection size; a null or empty selection
            // shows 0.
            acceptButton.setText(getResources().getString(R.string.protect_format, selectedApps.size()));
        } else {
            acceptButton.setText(getResources().getString(R.string.protect_format, 0));
        }
    }

    /**
     * Membership uses AppInfo's equals between loader records and list copies.
     */
    private void removeDeselectedApps() {
        for (AppInfo app : selectedApps) {
            if (protectedApps.contains(app)) {
                protectedApps.remove(app);
            }
        }
    }

    private boolean needsPermission() {
        return !AppOpsHelper.hasAppOpPermission(this);
    }

    private void openPermissionRequest() {
            Intent intent = new Intent(this, PermissionRequestActivity.class);
            startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Every entry still in selectedApps and marked selected is protected again, and failures
        // are printed and skipped. A preselected recommended entry that was never ticked stays
        // unselected, so it is skipped here.
        if (!ClickThrottle.isDoubleClick()) {
            removeDeselectedApps();
            for (AppInfo appInfo : selectedApps) {
                if (appInfo.isSelected()) {
                    try {
                        protectManager.protect(appInfo);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            // Without usage access, the permission screen is opened. With it, the app list class
            // is loaded by name.
            if (needsPermission()) {
                openPermissionRequest();
            } else {
                try {
                    Intent intent = new Intent(this, Class.forName("com.free.vpn.proxy.shortcut.ProtectorAppListActivity"));
                    startActivity(intent);
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // On either route, the loader refreshes with false, the first-start flag is written
            // synchronously with commit so that LaunchActivity will not show this guide again, and
            // the activity finishes.
            RecommendAppLoader.getInstance(getBaseContext()).refresh(this, false);
            SharedPreferences preferences = getSharedPreferences("app_protector", MODE_PRIVATE);
            preferences.edit().putBoolean("app_first_start", false).commit();
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        if (homeReceiver != null) {
            unregisterReceiver(homeReceiver);
            homeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels any pending load and drops the callback.
        RecommendAppLoader.getInstance(getBaseContext()).cancel();
        loadCallback = null;
    }

    public void finishActivity() {
        super.finish();
    }

    /**
     * The first back press shows the exit dialog; a back press while it is showing dismisses it
     * and finishes. Neither path clears the first-start flag, so the guide appears again on the
     * next launch.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            finishActivity();
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        // A new dialog is built on each call and kept in exitDialog so onBackPressed and both
        // button listeners can reach it; the listeners null the field after dismissing.
        exitDialog = new ExitDialog(this);
        exitDialog.setIcon(R.drawable.icon_protect_now);
        exitDialog.setTitle(getString(R.string.recommend_alert_title));
        exitDialog.setMessage(getString(R.string.recommend_alert_tip));
        exitDialog.setLeftButton(getString(R.string.LEAVE), new RecommendLeaveListener(this));
        exitDialog.setRightButton(getString(R.string.protect_now), new RecommendProtectNowListener(this));
        exitDialog.show();
    }
}
