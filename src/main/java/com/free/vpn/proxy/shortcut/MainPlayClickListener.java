/*
 * Click handler that opens PlayActivity, passing MainActivity's skuList as the "sku_list" extra,
 * only when AppUtils.ensurePlayServices returns true.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.view.View;

import com.free.vpn.proxy.shortcut.utils.AppUtils;

class MainPlayClickListener implements View.OnClickListener{
    final MainActivity mainActivity;

    MainPlayClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View v) {
        if (AppUtils.ensurePlayServices(this.mainActivity)) {
            Intent intent = new Intent(this.mainActivity, PlayActivity.class);

            intent.putStringArrayListExtra("sku_list", this.mainActivity.skuList);
            this.mainActivity.startActivity(intent);
        }

        // The buy-VIP dialog is dismissed whether or not PlayActivity was started.
        this.mainActivity.buyVipDialog.dismiss();
    }
}
