/*
 * Pages through guide images and titles from two parallel resource arrays in a ViewPager, with one
 * gray dot per image and a red indicator that slides over the dots as the pager scrolls. The
 * indicator's offset is indicatorStep times the fractional page position. indicatorStep starts at
 * 0, and the indicator stays at the left edge until it is set. Only the last page shows a button,
 * handled by GuideNextClickListener. The typed arrays are obtained in initViews and recycled in
 * onDestroy.
 */
package com.free.vpn.proxy.shortcut;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.utils.AppUtils;
import com.free.vpn.proxy.shortcut.view.GuideImage;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    /**
     * imageArray's length sets both the page count and the dot count; titleArray is read at the
     * same positions, so it needs at least as many entries.
     */
    private TypedArray imageArray;
    private TypedArray titleArray;
    LinearLayout indicatorContainer;
    ImageView redIndicator;
    int indicatorStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
        setupPager();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        indicatorContainer = (LinearLayout) findViewById(R.id.ll_container);
        redIndicator = (ImageView) findViewById(R.id.iv_red);
        Resources resources = this.getResources();
        titleArray = resources.obtainTypedArray(R.array.guideTitle);
        imageArray = resources.obtainTypedArray(R.array.guideImage);
    }

    private void setupPager() {
        for (int i = 0; i < imageArray.length(); i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.guide_bottom_shap_gray);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                // The first dot has no margin; each later dot is placed 12 dp to the right of the
                // one before.
                linearLayoutParams.leftMargin = AppUtils.dpToPx(this, 12.0F);
            }
            dot.setLayoutParams(linearLayoutParams);
            indicatorContainer.addView(dot);
        }

        GuidePagerAdapter adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);
        // The global-layout listener receives this activity, so it runs once the indicator has
        // been laid out.
        redIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(GuideActivity.this));
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The arrays are recycled only here, so pages must not be created after destruction.
        titleArray.recycle();
        imageArray.recycle();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: with indicatorStep 40 px, position 1 and positionOffset 0.5, the offset is 20
        // and the left margin is 20 + 40 = 60 px. The cast requires redIndicator to sit inside a
        // RelativeLayout.
        int offsetMargin = (int) (indicatorStep * positionOffset);
        int leftMarginNow = offsetMargin + (position * indicatorStep);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redIndicator.getLayoutParams();
        layoutParams.leftMargin = leftMarginNow;
        redIndicator.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    class GuidePagerAdapter extends PagerAdapter {
        /**
         * GuideNextClickListener is given the adapter, and this field lets it reach the enclosing
         * activity through it.
         */
        final GuideActivity activity = GuideActivity.this;

        @Override
        public int getCount() {
            return imageArray.length();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its own view, so identity matches what instantiateItem
            // returns.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View guideView = View.inflate(getBaseContext(), R.layout.guide_item, null);

            GuideImage guideImage = (GuideImage) guideView.findViewById(R.id.guide_image);
            TextView textTitle = (TextView) guideView.findViewById(R.id.guide_title);
            Button button = (Button) guideView.findViewById(R.id.guide_btn);
            // getResourceId returns 0 when an entry is not a resource reference.
            guideImage.setImageResource(imageArray.getResourceId(position, 0));
            textTitle.setText(titleArray.getResourceId(position, 0));
            button.setText(R.string.guide_title_btn);
            // Only the last page shows the button; every other page hides it with GONE, so it
            // takes no space.
            if (position == imageArray.length() - 1) {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new GuideNextClickListener(this));
            } else {
                button.setVisibility(View.GONE);
            }

            container.addView(guideView);
            return guideView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            // Removes the view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }
}
