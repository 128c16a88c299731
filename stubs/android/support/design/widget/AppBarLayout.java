// Stand-in for the Android design library's AppBarLayout (android.support.design.widget), on LinearLayout.
// Without the coordinator behaviour it reports as its offset how far the views it sits in are scrolled,
// down to minus getTotalScrollRange(): everything below its first child (the pinned toolbar) scrolls away.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout implements ViewTreeObserver.OnScrollChangedListener {
    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Adds duplicates and null too; the library's AppBarLayout skips a null or already added
     * listener.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * Ignores scroll flags, unlike the library, which sums children that have a scroll flag up to
     * the first without one.
     */
    public int getTotalScrollRange() {
        return getChildCount() == 0 ? 0 : Math.max(0, getHeight() - getChildAt(0).getHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        onScrollChanged();
    }

    @Override
    public void onScrollChanged() {
        int scrolled = 0;
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            scrolled += ((View) parent).getScrollY();
        }
        int offset = -Math.min(scrolled, getTotalScrollRange());
        for (OnOffsetChangedListener listener : new ArrayList<>(listeners)) {
            listener.onOffsetChanged(this, offset);
        }
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
