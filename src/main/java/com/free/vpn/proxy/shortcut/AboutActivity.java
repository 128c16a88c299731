/*
 * Shows the about screen with a toolbar whose up arrow closes the screen. It also wires the
 * privacy policy view to a click listener that is built with this activity.
 */
package com.free.vpn.proxy.shortcut;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.free.vpn.proxy.shortcut.base.BaseActivity;

/**
 * The app's name and the link to the privacy policy.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order
        // must stay.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.about_privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up simply finishes this screen, which returns to whatever started it rather than to
            // a declared parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
