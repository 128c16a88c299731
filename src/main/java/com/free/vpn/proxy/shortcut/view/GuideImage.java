/*
 * A plain ImageView whose only constructor takes XML attributes, so it is built by layout
 * inflation.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a guide page.
 */
public class GuideImage extends ImageView {
    public GuideImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
