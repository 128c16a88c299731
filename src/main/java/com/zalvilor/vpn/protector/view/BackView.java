/*
 * Inflates the title-bar layout into itself and sets the title from the BackView text attribute.
 * The screen can then attach a click handler to the back arrow.
 */
package com.zalvilor.vpn.protector.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvilor.vpn.protector.R;

/**
 * A screen's title bar: a back arrow and the title given by the layout's text attribute.
 */
public class BackView extends LinearLayout {
    private final View backButton;

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_back_view, this);
        backButton = findViewById(R.id.title_back);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackView);
        ((TextView) findViewById(R.id.title_text)).setText(a.getString(R.styleable.BackView_text));
        // The TypedArray is recycled once the title is read, as its pool requires, and must not be
        // used after this.
        a.recycle();
    }

    public void setTitleBackClickedListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
