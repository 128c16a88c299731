/*
 * Opens the privacy policy page in the in-app browser from the about screen.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

import com.free.vpn.proxy.shortcut.utils.AppUtils;

class PrivacyPolicyClickListener implements View.OnClickListener {
    final AboutActivity activity;

    PrivacyPolicyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The URL and the page title both come from string resources, so the target can change
        // without code changes.
        AppUtils.openInnerBrowser(this.activity.getString(R.string.privacy_policy_url), this.activity.getString(R.string.privacy_policy));
    }
}
