/*
 * Shows a summary of a finished connection. It reads a Bundle left in PreferenceCache under
 * "connect_data" with the keys country, time, inByte and outByte. From it, the screen shows the
 * region name and flag, the duration, and the downloaded and uploaded amounts scaled to a readable
 * unit. If nothing was stored, the screen finishes at once. The ad view gets its placement at
 * creation, loads on each resume only when the config allows it, and is marked detached on pause
 * and destroy. The cached Bundle is dropped only when the activity is really finishing.
 */
package com.free.vpn.proxy.shortcut.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.adview.ResultAdView;
import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.utils.DurationFormatter;
import com.free.vpn.proxy.shortcut.utils.IconLoader;
import com.free.vpn.proxy.shortcut.vpn.CountryNames;
import com.zalvilor.commonlibrary.util.DebugLog;
import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.commonlibrary.util.PreferenceCache;

public class ConnectInfoActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView regionIcon;
    private TextView regionName;
    private TextView durationText;
    private TextView downloadedText;
    private TextView downloadUnit;
    private TextView uploadedText;
    private TextView uploadUnit;

    private ResultAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect_info);
        // The page-start event is logged before any view is set up.
        FirebaseTracker.getInstance(this).logEvent("info_pagestart", null);

        initViews();

        // initViews must run first because showConnectInfo writes into the view fields it assigns.
        showConnectInfo();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        regionIcon = (ImageView) findViewById(R.id.iv_region);
        regionName = (TextView) findViewById(R.id.tv_region_name);
        durationText = (TextView) findViewById(R.id.tv_duration);
        downloadedText = (TextView) findViewById(R.id.tv_downloaded);
        downloadUnit = (TextView) findViewById(R.id.tv_downloaded_unit);
        uploadedText = (TextView) findViewById(R.id.tv_uploaded);
        uploadUnit = (TextView) findViewById(R.id.tv_uploaded_unit);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));

        adView = findViewById(R.id.ad_view);
        // The placement is bound once here, and onResume relies on it when it calls loadAd.
        adView.bindPlacement("f22154b4479b4d899575d52e1b4c982c");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This is checked on every resume, so a config change takes effect the next time the
        // screen returns. The ad is hidden when connect-info ads are off or the no-ad goods are
        // owned.
        if (ConfigPrefs.isAdConnectInfoEnabled() && !ConfigPrefs.hasNoAdGoods()) {
            adView.loadAd();
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void showConnectInfo() {
        long downloadKb;
        long uploadKb;
        long time;
        // This Bundle is the only data source. When it is null, the else branch closes the screen
        // without showing anything.
        Bundle bundleData = (Bundle) PreferenceCache.getObject("connect_data", null);
        if (bundleData != null) {
            String countryAbbr = bundleData.getString("country", "");
            String regionString = CountryNames.getCountryName(countryAbbr);
            time = bundleData.getLong("time", 0);
            downloadKb = bundleData.getLong("inByte", 0);
            uploadKb = bundleData.getLong("outByte", 0);

            // Converts bytes to KB and adds one, so the shown value is never below 1. For example,
            // 0 bytes shows 1 and 2048 bytes shows 3.
            downloadKb = downloadKb / 1024 + 1;
            uploadKb = uploadKb / 1024 + 1;

            // Above 99999 KB the value is divided by 1024 and labelled MB, and if it is still
            // above 99999 it is divided again and labelled GB. For example, 150,000,000 bytes
            // gives 146485 KB and then 143 MB. Otherwise the unit text is left as the layout set
            // it.
            if (downloadKb > 99999) {
                downloadKb = downloadKb / 1024;
                if (downloadKb > 99999) {
                    downloadKb = downloadKb / 1024;
                    downloadUnit.setText(R.string.connect_info_gb);
                } else {
                    downloadUnit.setText(R.string.connect_info_mb);
                }
            }

            // Upload uses the same thresholds and steps as download.
            if (uploadKb > 99999) {
                uploadKb = uploadKb / 1024;
                if (uploadKb > 99999) {
                    uploadKb = uploadKb / 1024;
                    uploadUnit.setText(R.string.connect_info_gb);
                } else {
                    uploadUnit.setText(R.string.connect_info_mb);
                }
            }

            DebugLog.logDebug("time", "time = " + time);

            // Durations inside one day either way are kept, and a negative one gets a day added,
            // so -3,600,000 ms becomes 82,800,000 ms (23 h). Anything else is capped at exactly
            // one day, 86,400,000 ms.
            if (time < 86400000 && time > -86400000) {
                if (time < 0) {
                    time += 24 * 60 * 60 * 1000;
                }
            } else {
                time = 24 * 60 * 60 * 1000;
            }

            // After the clamp the value is at most 86,400,000, which fits in an int.
            String duration = DurationFormatter.formatDuration((int) (time));

            String region;
            // Country codes containing "default", or codes with no known name, are shown as the
            // fastest-server label.
            if (countryAbbr.contains("default") || regionString == null) {
                region = getString(R.string.server_fastest_text);
            } else {
                region = regionString;
            }

            Drawable regionDrawable;
            // IconLoader turns codes longer than two characters into the default icon and can
            // return null, which clears the image.
            regionDrawable = IconLoader.loadIcon(getApplicationContext(), countryAbbr);

            regionIcon.setImageDrawable(regionDrawable);
            regionName.setText(region);
            durationText.setText(duration);
            downloadedText.setText(String.valueOf(downloadKb));
            uploadedText.setText(String.valueOf(uploadKb));
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ad view is also marked detached in onDestroy, so both the pause and destroy paths
        // reach it.
        adView.markDetached();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adView.markDetached();
        // Kept while the screen is only recreated, as on rotation, so the new instance shows it too.
        if (isFinishing()) {
            PreferenceCache.remove("connect_data");
        }
    }

}
