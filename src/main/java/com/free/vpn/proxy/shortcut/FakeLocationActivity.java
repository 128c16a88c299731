/*
 * Shows a list of locations and a toggle button for the shared MockLocation instance, whose
 * mocking flag and mockStatus index set the selected row, the button's text and colour, and
 * whether notification 301 is cancelled. Each resume first maps MockLocation.checkMockState() to a
 * dialog or to the runtime coarse-location request, then re-reads the stored intent, so an extra
 * NOTIFY_REQUEST_CODE of 3001 opens the stop dialog while mocking. The three dialogs are built on
 * first use, reused, and dismissed in onStop; their buttons, the list, the toolbar and the toggle
 * are wired to listener classes that receive this activity. Back opens MainActivity and finishes
 * this screen.
 */
package com.free.vpn.proxy.shortcut;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.MockLocation;
import com.free.vpn.proxy.shortcut.utils.NotificationHelper;
import com.free.vpn.proxy.shortcut.view.adapter.LocationAdapter;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

public class FakeLocationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until showPermissionDialog first builds it, which is why the dismiss helpers check for
     * null before using it.
     */
    private AlertDialog permissionDialog = null;
    private AlertDialog stopMockDialog = null;
    /**
     * Shown from the coarse-location branch of checkLocationPermission once the system request has
     * already been made or a rationale is due.
     */
    private AlertDialog locationPermissionDialog = null;
    ListView countryList;
    Button openLocationButton;
    /**
     * Starts at -1, which is not a valid list index.
     */
    int selectedPosition = -1;
    private ImageView faqIcon;
    /**
     * Records that the coarse-location request has been made once. After that, or while a
     * rationale is due, the explanatory dialog is shown instead of the system request.
     */
    private boolean permissionRequested;
    /**
     * Assigned only at the end of onCreate, so it is still null while initViews and the first
     * handleIntent run.
     */
    FirebaseTracker eventTracker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_location);
        initViews();
        // onResume calls handleIntent again right after this, but the isShowing guard in
        // showStopMockDialog keeps the stop dialog from being shown twice.
        handleIntent(getIntent());
        eventTracker = FirebaseTracker.getInstance(BaseApplication.getInstance());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the handleIntent call in the following onResume see the
        // new extras instead of the original launch intent.
        setIntent(intent);
        handleIntent(getIntent());
    }

    private void initViews() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.location_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new FakeLocationClickListener(this));

        faqIcon = (ImageView) findViewById(R.id.location_faq);
        faqIcon.setOnClickListener(this);

        countryList = (ListView) findViewById(R.id.country_list);
        LocationAdapter adapter = new LocationAdapter();
        countryList.setAdapter(adapter);
        countryList.setOnItemClickListener(new FakeLocationItemClickListener(this, adapter));
        // While mocking, mockStatus is used as a row index: the adapter marks that row selected
        // and the list scrolls to it.
        if (MockLocation.getInstance().mocking) {
            adapter.setSelectedIndex(MockLocation.getInstance().mockStatus);
            countryList.setSelection(MockLocation.getInstance().mockStatus);
        }

        openLocationButton = (Button) findViewById(R.id.open_location_bt);
        // Text and colour reflect the current mocking state; presses go to
        // FakeLocationToggleListener, which shares the same adapter as the list listener.
        if (MockLocation.getInstance().mocking) {
            openLocationButton.setText(getString(R.string.close_location));
            openLocationButton.setBackgroundColor(Color.parseColor("#EE6D6D"));
        } else {
            openLocationButton.setText(getString(R.string.open_location));
            openLocationButton.setBackgroundColor(Color.parseColor("#739AEC"));
        }
        openLocationButton.setOnClickListener(new FakeLocationToggleListener(this, adapter));

        // Notification 301 is cancelled whenever mocking is off, both here and again on every
        // resume.
        if (!MockLocation.getInstance().mocking) {
            NotificationHelper.cancelNotification(FakeLocationActivity.this, 301);
        }
    }

    @TargetApi(23)
    private void checkLocationPermission() {
        // Only results 2, 3 and 4 act, and 2 and 4 open the same dialog; any other value leaves
        // the screen unchanged.
        switch (MockLocation.getInstance().checkMockState()) {
            case 2:
                showPermissionDialog();
                break;
            case 3:
                // The system request (code 100) is made on the first attempt, unless a rationale
                // is due: its dialog closing resumes this screen, so asking again here would
                // prompt on every resume. Otherwise this screen's own dialog is shown.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) && !permissionRequested) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                    permissionRequested = true;
                } else {
                    showLocationPermissionDialog();
                }
                break;
            case 4:
                showPermissionDialog();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request 100 rechecks at once. After a denial, the next resume runs the
        // check again, and because permissionRequested is now true it shows
        // locationPermissionDialog rather than asking the system again.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocationPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission check runs before the intent is handled, so one resume can raise both a
        // permission dialog and the stop dialog.
        checkLocationPermission();
        handleIntent(getIntent());
        if (!MockLocation.getInstance().mocking) {
            NotificationHelper.cancelNotification(FakeLocationActivity.this, 301);
        }
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            // -1 is returned when the extra is absent; only 3001 reacts, and only while mocking is
            // on.
            int requestCode = intent.getIntExtra("NOTIFY_REQUEST_CODE", -1);
            if (requestCode == 3001 && MockLocation.getInstance().mocking) {
                showStopMockDialog();
            }
        }
    }

    private void showPermissionDialog() {
        // The layout is inflated and its two buttons wired only once. Back and outside touches are
        // disabled, so the dialog closes only through its buttons or the dismiss helpers.
        if (permissionDialog == null) {
            View lockMessageView = LayoutInflater.from(this).inflate(R.layout.permission_dialog_layout, null);
            lockMessageView.findViewById(R.id.snap_alert_negative_button).setOnClickListener(new FakeLocationRefreshListener(this));
            lockMessageView.findViewById(R.id.snap_alert_positive_button).setOnClickListener(new PermissionPositiveListener(this));
            permissionDialog = new AlertDialog.Builder(this).create();
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.setCancelable(false);
            permissionDialog.setView(lockMessageView);
        }
        // The guard stops repeated resume checks from calling show on a dialog that is already
        // visible.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    private void showLocationPermissionDialog() {
        if (locationPermissionDialog == null) {
            View lockMessageView = LayoutInflater.from(this).inflate(R.layout.location_permission_dialog_layout, null);
            lockMessageView.findViewById(R.id.snap_alert_negative_button).setOnClickListener(new FakeLocationUpdateListener(this));
            lockMessageView.findViewById(R.id.snap_alert_positive_button).setOnClickListener(new FakeLocationCacheClearListener(this));
            locationPermissionDialog = new AlertDialog.Builder(this).create();
            locationPermissionDialog.setCanceledOnTouchOutside(false);
            locationPermissionDialog.setCancelable(false);
            locationPermissionDialog.setView(lockMessageView);
        }
        if (!locationPermissionDialog.isShowing()) {
            locationPermissionDialog.show();
        }
    }

    /**
     * Package-private so the listener classes in this package can open it as well.
     */
    final void showStopMockDialog() {
        if (stopMockDialog == null) {
            View lockMessageView = LayoutInflater.from(this).inflate(R.layout.stop_mock_dialog_layout, null);
            lockMessageView.findViewById(R.id.snap_alert_negative_button).setOnClickListener(new FakeLocationSelectNoneListener(this));
            lockMessageView.findViewById(R.id.snap_alert_positive_button).setOnClickListener(new FakeLocationStopListener(this));
            stopMockDialog = new AlertDialog.Builder(this).create();
            stopMockDialog.setCanceledOnTouchOutside(false);
            stopMockDialog.setCancelable(false);
            stopMockDialog.setView(lockMessageView);
        }
        if (!stopMockDialog.isShowing()) {
            stopMockDialog.show();
        }
    }

    @Override
    protected void onStop() {
        // Dialogs are dismissed, not cleared, when the screen stops; the next resume shows them
        // again if the state still calls for one.
        super.onStop();
        dismissPermissionDialog();
        dismissLocationPermissionDialog();
        dismissStopMockDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    final void dismissPermissionDialog() {
        if (null != permissionDialog && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    final void dismissLocationPermissionDialog() {
        if (null != locationPermissionDialog && locationPermissionDialog.isShowing()) {
            locationPermissionDialog.dismiss();
        }
    }

    final void dismissStopMockDialog() {
        if (null != stopMockDialog && stopMockDialog.isShowing()) {
            stopMockDialog.dismiss();
        }
    }

    /**
     * Used by the back key, so leaving this screen always opens MainActivity rather than returning
     * to whatever screen was below.
     */
    final void goToMainActivity() {
        Intent mainIntent = new Intent(FakeLocationActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.location_faq:
                Intent guideIntent = new Intent(FakeLocationActivity.this, GuideActivity.class);
                // GuideActivity is opened with a type extra of 1.
                guideIntent.putExtra("type", 1);
                startActivity(guideIntent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eventHandled;
        // Only the first press of back counts; key-repeat events from a held key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goToMainActivity();
            eventHandled = true;
        } else {
            eventHandled = super.onKeyDown(keyCode, event);
        }
        return eventHandled;
    }
}
