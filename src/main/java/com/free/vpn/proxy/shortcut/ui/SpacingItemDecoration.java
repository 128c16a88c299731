package com.free.vpn.proxy.shortcut.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only items where parent.getChildAdapterPosition(view) is nonzero get top spacing; all other offsets are left
        // unchanged.
        if(parent.getChildAdapterPosition(view) != 0)
            outRect.top = spacing;
    }

}
