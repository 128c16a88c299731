/*
 * Pages through the three-page guide and checks where its last button leads, which depends on the
 * "type" extra: 0 starts FakeLocationActivity, 1 just finishes the guide. open lays the window out
 * at 480x800 and fires a global-layout pass before lastPageButton checks indicatorStep, the
 * distance the red dot moves per page.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private GuideActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("type", type);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, intent).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // The global-layout pass has to come before lastPageButton, which needs indicatorStep
        // above 0.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        return activity;
    }

    /** Pages to the last guide page, the red dot following, and returns that page's button. */
    private View lastPageButton(GuideActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_guide);
        pager.setCurrentItem(2);
        assertTrue(activity.indicatorStep > 0);
        // On page 2 the red dot's left margin is 2 * indicatorStep, for example 120 for a step of
        // 60.
        assertEquals(2 * activity.indicatorStep, ((RelativeLayout.LayoutParams) activity.redIndicator.getLayoutParams()).leftMargin);
        // Pager child 2 is taken as the last page; only it shows guide_btn, and page 0 hides it.
        View button = pager.getChildAt(2).findViewById(R.id.guide_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.guide_btn).getVisibility());
        return button;
    }

    @Test
    public void firstRunGuideEndsInTheFakeLocationScreen() {
        GuideActivity activity = open(0);
        lastPageButton(activity).performClick();
        assertEquals(FakeLocationActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideOpenedFromTheFakeLocationScreenJustCloses() {
        GuideActivity activity = open(1);
        lastPageButton(activity).performClick();
        assertTrue(activity.isFinishing());
    }
}
