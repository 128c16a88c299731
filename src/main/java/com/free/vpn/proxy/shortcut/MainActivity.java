package com.free.vpn.proxy.shortcut;

import com.free.vpn.proxy.shortcut.base.BaseActivity;

/**
 * The main screen and the app's launcher.
 */
public class MainActivity extends BaseActivity {
    public static final String TAG = "MainActivity";
}
