/*
 * Shows the purchase success screen. Its close button's listener receives this activity and can
 * end the screen through the package-private close method.
 */
package com.free.vpn.proxy.shortcut;

import android.os.Bundle;

import com.free.vpn.proxy.shortcut.base.BaseActivity;

/**
 * Thanks the user for becoming VIP; its button closes it.
 */
public class BuySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_success);
        findViewById(R.id.buy_success_close).setOnClickListener(new BuySuccessClickListener(this));
    }

    /**
     * Package-private, so the listener in this package can finish the screen.
     */
    final void close() {
        finish();
    }
}
