/*
 * Sets a vertical LinearLayoutManager in the constructor, so rows run top to bottom with the first
 * item at the top.
 */
package com.zalvilor.vpn.protector.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that lays its rows out as a vertical list.
 */
public class LinearRecyclerView extends RecyclerView {
    public LinearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
