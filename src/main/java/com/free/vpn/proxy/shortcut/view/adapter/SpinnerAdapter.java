/*
 * Supplies the rows of a simple text list, each a single label filled from a list of strings. It
 * also declares OnItemPickListener, the callback that the popup uses to report a picked row by
 * position.
 */
package com.free.vpn.proxy.shortcut.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> items;

    public SpinnerAdapter(Context context, List<String> items) {
        this.items = items;
        inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<String> items, int initIndex) {
        // The list is swapped without notifyDataSetChanged, so the caller must refresh the view.
        this.items = items;
        if (initIndex < 0) {
            initIndex = 0;
        }
        if (initIndex >= this.items.size()) {
            initIndex = this.items.size() - 1;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SpinnerViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.spiner_item_layout, null);
            holder = new SpinnerViewHolder();
            holder.label = (TextView) view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) view.getTag();
        }
        // The label is set on every call, so recycled rows show their own text.
        holder.label.setText(items.get(position));

        return view;
    }

    public static class SpinnerViewHolder {
        public TextView label;
    }

    public interface OnItemPickListener {
        /**
         * Receives the row index, not the string.
         */
        void onItemPicked(int position);
    }
}
