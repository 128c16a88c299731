/*
 * Pager adapter over a fixed list of prebuilt views, where each page's view is also its key
 * object. instantiateItem adds the view at that position to the container and returns it, so
 * isViewFromObject can compare by identity. destroyItem removes the same view again. The list is
 * held by reference, so changes to it need notifyDataSetChanged before the pager sees them.
 */
package com.free.vpn.proxy.shortcut.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ListPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adding a view that still has a parent throws, so this relies on destroyItem having
        // removed it before the page is created again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

}
