/*
 * Asks the user to grant usage-access permission, then moves on to the protected app list once it
 * is held. onCreate builds the title bar, the step stack and the home receiver. onStart rechecks
 * the permission on every display: it shows the usage step while the permission is missing and
 * opens the app list once it is granted. The request button opens the system Usage Access settings
 * page, puts a floating overlay over it and hands the op to AppOpsHelper to watch. The overlay is
 * removed in onStart, in onDestroy and when the home receiver fires.
 */
package com.zalvilor.vpn.protector.activity;

import android.animation.AnimatorInflater;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.vpn.protector.R;
import com.zalvilor.vpn.protector.base.BaseActivity;
import com.zalvilor.vpn.protector.receiver.HomeTabReceiver;
import com.zalvilor.vpn.protector.ui.PermissionTitleView;
import com.zalvilor.vpn.protector.util.AppOpsHelper;
import com.zalvilor.vpn.protector.util.ClickThrottle;
import com.zalvilor.vpn.protector.view.PermissionOverlay;

import java.util.LinkedList;

public class PermissionRequestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stack of steps shown so far, whose last element is the current step. onClick reads that last
     * element and onBackPressed pops it while more than one remains.
     */
    private LinkedList<Step> steps;
    private HomeTabReceiver homeReceiver;
    /**
     * Package-private so PermissionStepAnimationListener and FadeInRunnable can switch the title
     * and animate the button.
     */
    PermissionTitleView titleBar;
    View permissionButton;
    private PermissionOverlay overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissin_request);
        initViews();
        registerHomeReceiver();
    }

    private void initViews() {
        permissionButton = findViewById(R.id.permission_request_btn);
        permissionButton.setOnClickListener(this);

        titleBar = PermissionTitleView.create(findViewById(R.id.title_part));
        titleBar.setAnimators(
                AnimatorInflater.loadAnimator(this, R.animator.fragment_slide_left_enter),
                AnimatorInflater.loadAnimator(this, R.animator.fragment_slide_left_exit),
                AnimatorInflater.loadAnimator(this, R.animator.fragment_slide_right_enter),
                AnimatorInflater.loadAnimator(this, R.animator.fragment_slide_right_exit)
        );

        // The back control is optional; when getBackView returns one, its taps go through
        // onBackPressed.
        if (getBackView() != null) {
            getBackView().setTitleBackClickedListener(new PermissionBackClickListener(this));
        }
        initSteps();
    }

    /**
     * Shows the USAGE content and pushes USAGE only when the permission is missing; the result
     * reports whether that happened.
     */
    private boolean initSteps() {
        boolean needsPermission = false;
        steps = new LinkedList<>();
        if (!AppOpsHelper.hasAppOpPermission(this)) {
            needsPermission = true;
            showUsageStep();
            steps.add(Step.USAGE);
        }
        return needsPermission;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void registerHomeReceiver() {
        homeReceiver = new PermissionHomeReceiver(this);
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS when the user presses home, which lets the
        // receiver hide the overlay.
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, homeFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homeReceiver != null) {
            unregisterReceiver(homeReceiver);
            homeReceiver = null;
        }

        // The overlay was built from the application context, not from this activity's views, so
        // it is hidden explicitly here.
        hideOverlay();
    }

    /**
     * Runs on first display and on each return from the settings page. Any overlay left from the
     * settings visit is removed, then the permission is rechecked so that a grant made in settings
     * leads straight to the app list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        hideOverlay();

        if (!AppOpsHelper.hasAppOpPermission(this)) {
            FirebaseTracker.getInstance(this).logEvent("appconnect_permission_pagestart", null);
            // Passing false only refreshes the title and does not push onto the stack, so repeated
            // onStart calls keep a single USAGE entry.
            showStep(Step.USAGE, false);
        } else {
            openAppList();
        }
    }

    private void showUsageStep() {
        titleBar.setContent(Step.USAGE.getIconRes(), Step.USAGE.getTitleRes(), Step.USAGE.getDescRes());
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickThrottle reports as a double click are ignored, so one tap does not open
        // settings twice.
        if (!ClickThrottle.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.permission_request_btn:
                    if (steps.getLast() == Step.USAGE) {
                        // The usage-access settings page exists only from Lollipop (API 21); on
                        // older releases the tap does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            requestUsageAccess();
                    }
                    break;
            }
        }
    }

    /**
     * With fadeOut true, the step is pushed and the button fades out;
     * PermissionStepAnimationListener then swaps the title and schedules the fade-in. With false,
     * the title changes at once and the stack is left unchanged.
     */
    private void showStep(Step step, final boolean fadeOut) {
        if (fadeOut) steps.addLast(step);
        if (fadeOut) {
            startFadeOut(new PermissionStepAnimationListener(this, step));
        } else {
            titleBar.setContent(step.getIconRes(), step.getTitleRes(), step.getDescRes());
        }
    }

    private void requestUsageAccess() {
        launchUsageSettings();
        // After the settings page opens, AppOpsHelper is given the usage-stats op name and this
        // activity's class to watch for the grant.
        AppOpsHelper.watchPermission(this, "android:get_usage_stats", PermissionRequestActivity.class);
    }

    private void startFadeOut(Animation.AnimationListener listener) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(listener);
        permissionButton.startAnimation(fadeOut);
    }

    /**
     * Runs 600 ms after the fade-out ends, leaving a pause while the title switches. getHandler
     * returns null while the button is not attached to a window.
     */
    final void scheduleFadeIn() {
        permissionButton.getHandler().postDelayed(new FadeInRunnable(this), 600);
    }

    /**
     * Targets the usage-access screen of the system Settings app by explicit component. Any
     * failure, such as a Settings app without that activity, is caught and printed, and no overlay
     * is shown then.
     */
    private void launchUsageSettings() {
        try {
            Intent intent = new Intent("/");
            ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$UsageAccessSettingsActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.setComponent(cn);
            intent.setAction("android.intent.action.VIEW");
            startActivityForResult(intent, 3);
            // Zero animations make the settings page appear without a transition before the
            // overlay is placed over it.
            overridePendingTransition(0, 0);
            showOverlay();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void openAppList() {
        try {
            Intent intent = new Intent(this, Class.forName("com.free.vpn.proxy.shortcut.ProtectorAppListActivity"));
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * While more than one step is stacked, back pops the current step and animates back to the
     * previous one instead of leaving. With the single USAGE step, back logs the event and leaves
     * normally.
     */
    @Override
    public void onBackPressed() {
        if (steps != null && steps.size() > 1) {
            steps.removeLast();
            final Step newStep = steps.getLast();
            titleBar.switchContent(newStep.getIconRes(), newStep.getTitleRes(), newStep.getDescRes(), true);
            return;
        }
        FirebaseTracker.getInstance(this).logEvent("appconnect_permission_back", null);
        super.onBackPressed();
    }

    /**
     * Creates the overlay lazily with the application context and shows it only if it is not
     * already showing.
     */
    private void showOverlay() {
        if (overlay == null) {
            overlay = new PermissionOverlay(getApplicationContext());
        }
        if (!overlay.isShowing()) {
            overlay.show();
        }
    }

    /**
     * Hides and drops the overlay so the next showOverlay builds a new one. It does nothing when
     * no overlay exists, so onStart, onDestroy and the home receiver can all call it.
     */
    final void hideOverlay() {
        if (overlay != null) {
            overlay.hide();
            overlay = null;
        }
    }

    /**
     * Each step holds the drawable and string resource ids that the title bar shows for it; USAGE
     * is the only step.
     */
    enum Step {
        USAGE(R.drawable.permission_request_usage, R.string.access_required, R.string.permission_request_usage_desc);

        private int iconRes;
        private int titleRes;
        private int descRes;

        Step(int icon, int title, int desc) {
            iconRes = icon;
            titleRes = title;
            descRes = desc;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getDescRes() {
            return descRes;
        }
    }
}
