/*
 * Shows the settings screen by adding SettingsFragment to the setting_content container, under a
 * toolbar with an up arrow. SettingsClickListener handles the arrow click, and returnToMain starts
 * MainActivity and then finishes this activity.
 */
package com.free.vpn.proxy.shortcut;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.prefs.SettingsFragment;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        this.setupToolbar();
        // Uses the platform FragmentManager from android.app, not the support library one, so
        // SettingsFragment has to be a platform Fragment.
        FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.setting_content, new SettingsFragment());
        fragmentTransaction.commit();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new SettingsClickListener(this));
    }

    /**
     * Starts MainActivity first and then finishes this one, so the settings screen is not left in
     * the back stack.
     */
    final void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
