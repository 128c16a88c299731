/*
 * Shows the FAQ in an expandable list whose groups expand to their answers. The adapter is filled
 * for the int extra faq_type before it is attached, and the toolbar's up arrow goes through
 * FaqBackClickListener.
 */
package com.free.vpn.proxy.shortcut;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.view.adapter.FaqAdapter;

/**
 * The questions of int extra "faq_type" (1 general, else VIP), each expanding to its answer.
 */
public class FAQActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        Toolbar toolbar = (Toolbar) findViewById(R.id.faq_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new FaqBackClickListener(this));
        FaqAdapter adapter = new FaqAdapter();
        // With no faq_type extra, type 1 is used.
        adapter.loadContent(getIntent().getIntExtra("faq_type", 1));
        ((ExpandableListView) findViewById(R.id.faq_list)).setAdapter(adapter);
    }

    /**
     * Only finishes, with no result set for a caller.
     */
    final void close() {
        finish();
    }
}
