/*
 * Logs drawer open and close events, and on each open adds the VIP and protector menu entries if
 * their features are enabled and the entries are missing. Both entries go into the activity's
 * shared menuItems list, which NavItemClickListener later uses to route clicks. Whether an entry
 * counts as already present depends on ServerInfo.equals for an entry rebuilt from the same icon
 * and label.
 */
package com.free.vpn.proxy.shortcut;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.free.vpn.proxy.shortcut.model.ServerInfo;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.view.NavigationMenuAdapter;
import com.zalvilor.android.log.AppLogger;

class DrawerToggleListener extends ActionBarDrawerToggle {
    final MainActivity mainActivity;
    /**
     * May be null; the VIP branch then skips adding its entry.
     */
    final NavigationMenuAdapter drawerAdapter;

    DrawerToggleListener(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes, NavigationMenuAdapter adapter) {
        super(activity, drawerLayout, toolbar, openRes, closeRes);
        this.mainActivity = mainActivity;
        drawerAdapter = adapter;
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        this.mainActivity.eventTracker.logEvent("navigation_close");
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        this.mainActivity.eventTracker.logEvent("navigation_open");
        if (this.mainActivity.serverManager.isVipEntryEnabled()) {
            // The icon drawable id is the first constructor argument, and NavItemClickListener
            // uses it to tell entries apart.
            ServerInfo vipServer = new ServerInfo(R.drawable.ic_vip_service, this.mainActivity.getString(R.string.snap_menu_Vip));
            if (!this.mainActivity.menuItems.contains(vipServer) && this.drawerAdapter != null) {
                // the VIP entry goes just before the last menu entry
                this.mainActivity.menuItems.add(this.mainActivity.menuItems.size() - 1, vipServer);
                this.drawerAdapter.setItems(this.mainActivity.menuItems);
                this.drawerAdapter.notifyDataSetChanged();
            }
        }
        if (ConfigPrefs.isVpnProtectorEnabled()) {
            ServerInfo protector = new ServerInfo(R.drawable.ic_protector, this.mainActivity.getString(R.string.sidebar_protector));
            // This check runs on every open, so the entry is added at most once.
            if (this.mainActivity.menuItems.contains(protector)) {
                AppLogger.log(MainActivity.TAG, "onDrawerOpened: ic_protector is added");
                return;
            }
            AppLogger.log(MainActivity.TAG, "onDrawerOpened: ic_protector not add");
            // The protector entry always goes first, at index 0.
            this.mainActivity.menuItems.add(0, protector);
            this.drawerAdapter.notifyDataSetChanged();
        }
    }
}
