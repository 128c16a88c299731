/*
 * ListView whose measured height fits at most three rows and whose width is the full display
 * width. The row height is the sum of two dimension resources, truncated to int. With no adapter,
 * the measurement from ListView is kept.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ListView;

import com.free.vpn.proxy.shortcut.R;

public class DialogUninstallListView extends ListView {
    public DialogUninstallListView(Context context) {
        super(context);
    }

    public DialogUninstallListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DialogUninstallListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getAdapter() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // The display width replaces whatever width the parent's measure spec allowed.
            int width = wm.getDefaultDisplay().getWidth();
            Resources res = getContext().getResources();
            float hight = res.getDimension(R.dimen.uninstall_item_hight);
            float top = res.getDimension(R.dimen.uninstall_item_top);
            // For example, with an item height of 56 px and a top of 8 px, rowHight is 64.
            int rowHight = (int) (hight + top);
            int count = getAdapter().getCount();
            // Five items give 64 × 3 = 192 px and the list scrolls; two give 128 px; an empty
            // adapter gives a height of 0.
            if (count > 3) {
                this.setMeasuredDimension(width, rowHight * 3);
            } else {
                this.setMeasuredDimension(width, rowHight * count);
            }
        }
    }
}
