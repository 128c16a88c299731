/*
 * Routes each launch to one of three screens and then finishes itself. On first start it opens the
 * recommend guide. Otherwise it opens the protected app list when usage-access permission is
 * already held, or the permission request screen when it is not. The first-start flag is read from
 * the "app_protector" preferences, and only RecommendGuideActivity's accept click writes it to
 * false. DisplayUtil is initialised with the application context before any routing.
 */
package com.zalvilor.vpn.protector.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zalvilor.vpn.protector.base.BaseActivity;
import com.zalvilor.vpn.protector.util.AppOpsHelper;
import com.zalvilor.vpn.protector.util.DisplayUtil;

public class LaunchActivity extends BaseActivity {
    private boolean isFirstStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.init(getApplicationContext());
        SharedPreferences sharedPreferences = getSharedPreferences("app_protector", MODE_PRIVATE);
        // A missing key counts as a first start, so a fresh install always lands on the guide.
        isFirstStart = sharedPreferences.getBoolean("app_first_start", true);

        if (isFirstStart)
            openRecommendGuide();
        else if (isPermissionGranted())
            openAppList();
        else
            openPermissionRequest();
    }

    private boolean isPermissionGranted() {
        return AppOpsHelper.hasAppOpPermission(this);
    }

    private void openRecommendGuide() {
        Intent intent = new Intent(this, RecommendGuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void openAppList() {
        try {
            // The app list class is loaded by name at runtime. If it cannot be found, the
            // exception is only printed and this activity stays open without finishing.
            Intent intent = new Intent(this, Class.forName ("com.free.vpn.proxy.shortcut.ProtectorAppListActivity"));
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openPermissionRequest() {
        Intent intent = new Intent(this, PermissionRequestActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
