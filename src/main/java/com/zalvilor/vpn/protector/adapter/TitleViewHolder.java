/*
 * Holder for the adapter's title row at position 0; it keeps its adapter but binds no data.
 */
package com.zalvilor.vpn.protector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class TitleViewHolder extends RecyclerView.ViewHolder {
    final RecommendAppAdapter adapter;

    TitleViewHolder(RecommendAppAdapter recommendAppAdapter, View titleView) {
        super(titleView);
        this.adapter = recommendAppAdapter;
    }
}
