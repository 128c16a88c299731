/*
 * One-shot layout listener that, after the first global layout, stores the horizontal distance
 * between the first two indicator children as the activity's indicatorStep.
 */
package com.free.vpn.proxy.shortcut;

import android.view.ViewTreeObserver;

class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideActivity activity;

    GuideLayoutListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the measurement runs only once, on the first layout pass.
        activity.redIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Needs at least two children. For example, left edges of 0 and 40 give a step of 40.
        activity.indicatorStep = activity.indicatorContainer.getChildAt(1).getLeft() - activity.indicatorContainer.getChildAt(0).getLeft();
    }
}
