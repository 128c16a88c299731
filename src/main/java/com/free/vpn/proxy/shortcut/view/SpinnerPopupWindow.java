/*
 * A focusable popup that shows a ListView from its own layout and reports which row the user
 * picked. The list is built in the constructor, so setAdapter and setOnItemPickListener can be
 * called in any order afterwards. A pick first dismisses the popup, then passes the row position
 * to the listener if one is set.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.utils.ScreenScale;
import com.free.vpn.proxy.shortcut.view.adapter.SpinnerAdapter;
import com.free.vpn.proxy.shortcut.view.adapter.SpinnerAdapter.OnItemPickListener;

public class SpinnerPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context context;
    private OnItemPickListener listener;
    private SpinnerAdapter adapter;
    private ListView listView;

    public SpinnerPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void setOnItemPickListener(OnItemPickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
    }

    private void initView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout,
                null);
        this.setContentView(mView);
        // Width is a fixed 289 run through ScreenScale, and height follows the list content.
        this.setWidth(ScreenScale.scale(289));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        listView = (ListView) mView.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (null != listener) {
            // Only the position is passed, not the item or its view.
            listener.onItemPicked(position);
        }
    }
}
