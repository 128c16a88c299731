/*
 * Click handler for the guide's next button that reads the int extra "type" from the guide
 * activity's intent. A value of 0 opens FakeLocationActivity and 1 finishes the guide. Any other
 * value, including the default -1 when the extra is missing, does nothing.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

import com.free.vpn.proxy.shortcut.utils.AppUtils;

class GuideNextClickListener implements View.OnClickListener {
    final GuideActivity.GuidePagerAdapter adapter;

    GuideNextClickListener(GuideActivity.GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int type = adapter.activity.getIntent().getIntExtra("type", -1);
        if (type == 0) {
            AppUtils.openActivity(FakeLocationActivity.class);
        } else if (type == 1) {
            adapter.activity.finish();
        }
    }
}
