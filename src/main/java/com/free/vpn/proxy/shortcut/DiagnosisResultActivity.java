/*
 * Shows the outcome of a connection diagnosis passed in the start intent, then the diagnosis ad.
 * onCreate counts the failed checks for the head line, inflates one row per check into the result
 * list and binds the ad placement. onResume hides the ad for buyers of the no-ads goods and
 * otherwise loads it, and onPause marks it detached, so loading follows the screen's visibility.
 * The toolbar's up arrow and the result button share DiagnosisResultClickListener.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.adview.ResultAdView;
import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;

/**
 * The diagnosis outcome: a head line with the number of failed checks and one line per check, from
 * the "ResultDate" Bundle (String[] "names", int[] "latency", 0 = ok), and the diagnosis result ad.
 */
public class DiagnosisResultActivity extends BaseActivity {
    Toolbar toolbar;
    TextView headText;
    private ResultAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis_result);
        toolbar = (Toolbar) findViewById(R.id.result_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new DiagnosisResultClickListener(this));
        ((AppBarLayout) findViewById(R.id.result_app_bar)).addOnOffsetChangedListener(new AppBarTitleListener(this));
        headText = (TextView) findViewById(R.id.result_head_text);
        findViewById(R.id.result_button).setOnClickListener(new DiagnosisResultClickListener(this));

        // The starter must put this Bundle in the intent with both arrays, and latencies must be
        // at least as long as names; a missing extra or key fails with a NullPointerException
        // below.
        Bundle result = getIntent().getBundleExtra("ResultDate");
        String[] names = result.getStringArray("names");
        int[] latencies = result.getIntArray("latency");
        int failed = 0;
        LinearLayout list = (LinearLayout) findViewById(R.id.result_list);
        for (int i = 0; i < names.length; i++) {
            // A check passes only when its latency is below 10, so 0 passes and 10 fails;
            // latencies {0, 25, 3} give failed = 1.
            boolean ok = latencies[i] < 10;
            failed += ok ? 0 : 1;
            TextView line = (TextView) LayoutInflater.from(this).inflate(R.layout.diagnosis_result_item, list, false);
            // The check's name fills the format argument of the chosen ok or failed string.
            line.setText(getString(ok ? R.string.diagnose_item_ok : R.string.diagnose_item_failed, names[i]));
            list.addView(line);
        }
        // The plain ok text shows only when failed is 0; otherwise the count, for example 1, fills
        // the problems text.
        headText.setText(failed == 0 ? getString(R.string.diagnose_result_ok)
                : getString(R.string.diagnose_result_problems, failed));
        adView = (ResultAdView) findViewById(R.id.ad_view);
        // This placement is also one of AppAdReporter.PLACEMENT_IDS, which NativeAdManager is
        // given at app start.
        adView.bindPlacement("9165f6e4d4d948949c4f7603f99f86f0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so a purchase made while this screen was hidden takes effect on
        // return.
        if (ConfigPrefs.hasNoAdGoods()) {
            adView.setVisibility(View.GONE);
        } else {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with loadAd in onResume.
        adView.markDetached();
    }

    /**
     * Finishing after the start keeps the back button from returning to this result.
     */
    void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
