/*
 * Routes taps on the navigation drawer entries to their screens or actions and logs most of them.
 * Each entry is told apart by its getPort value, which for the entries built in
 * DrawerToggleListener is the icon drawable id given to ServerInfo. So an entry's icon and the
 * case here must stay in sync, or a tap on that entry does nothing. The drawer is closed first,
 * whatever the entry.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.model.ServerInfo;
import com.free.vpn.proxy.shortcut.utils.AppUtils;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.zalvilor.vpn.protector.activity.LaunchActivity;

class NavItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    NavItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The drawer closes before routing, so it is also closed when the position is out of range
        // or the id has no case.
        this.activity.drawerLayout.closeDrawers();
        // Guards against a position beyond the current menuItems list, which entries added or
        // removed at open time can cause.
        if (position < this.activity.menuItems.size()) {
            Intent intent;
            switch (((ServerInfo) this.activity.menuItems.get(position)).getPort()) {
                case R.drawable.ic_vpn_server:
                    this.activity.openServerPage();
                    this.activity.eventTracker.logEvent("vpn_server_click");
                    break;
                case R.drawable.ic_vip_service:
                    // The VIP dialog is shown directly; no event is logged for this entry.
                    this.activity.getVipServerDialog(false).show();
                    break;
                case R.drawable.gps:
                    // The first tap opens the guide with type 0 and clears the flag, so later taps
                    // go straight to FakeLocationActivity.
                    if (ConfigPrefs.isFakeFirstClick()) {
                        ConfigPrefs.setFakeFirstClick(false);
                        intent = new Intent(BaseApplication.getInstance(), GuideActivity.class);
                        intent.putExtra("type", 0);
                        this.activity.startActivity(intent);
                    } else {
                        AppUtils.openActivity(FakeLocationActivity.class);
                    }
                    // Logged on both the guide path and the direct path.
                    this.activity.eventTracker.logEvent("fakegps_pagestart");
                    break;
                case R.drawable.ic_share:
                    AppUtils.shareApp(this.activity);
                    this.activity.eventTracker.logEvent("share_click");
                    break;

                case R.drawable.ic_facebook:
                    AppUtils.openFacebookPage(BaseApplication.getInstance());
                    this.activity.eventTracker.logEvent("facebook_click");
                    break;
                case R.drawable.ic_setting:
                    AppUtils.openActivity(SettingsActivity.class);
                    this.activity.eventTracker.logEvent("settings_click");
                    break;
                case R.drawable.ic_rate:
                    AppUtils.openPlayStore();
                    this.activity.eventTracker.logEvent("rate_click");
                    break;
                case R.drawable.ic_feedback:
                    AppUtils.openFeedback();
                    this.activity.eventTracker.logEvent("feedback_click");
                    break;
                case R.drawable.ic_privacy:
                    AppUtils.openInnerBrowser(this.activity.getString(R.string.privacy_policy_url), this.activity.getString(R.string.privacy_policy));
                    this.activity.eventTracker.logEvent("private_click");
                    break;
                case R.drawable.ic_about:
                    AppUtils.openAbout();
                    this.activity.eventTracker.logEvent("about_click");
                    break;
                case R.drawable.ic_faq:
                    // The argument 1 is passed as it stands to openFaq.
                    AppUtils.openFaq(1);
                    this.activity.eventTracker.logEvent("faq_click");
                    break;
                case R.drawable.ic_protector:
                    // The protector entry starts LaunchActivity from this activity and logs no
                    // event.
                    intent = new Intent(this.activity, LaunchActivity.class);
                    this.activity.startActivity(intent);
                    break;
            }
        }
    }
}
