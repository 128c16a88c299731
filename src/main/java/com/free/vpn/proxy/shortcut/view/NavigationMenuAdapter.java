/*
 * Feeds a navigation menu list from a list of ServerInfo entries: entries flagged by
 * getDefaultNode become divider rows, and the rest become icon-and-label rows. setItems must be
 * called before the list queries the adapter, since items starts as null. getItemViewType and
 * getView split rows on the same flag, so each recycled view comes back to a row of its own kind.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.model.ServerInfo;

import java.util.ArrayList;

public class NavigationMenuAdapter extends BaseAdapter {

    private ArrayList<ServerInfo> items = null;
    private Context context = null;

    public NavigationMenuAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<ServerInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Dividers and items are two view types, so a recycled view always matches its row. */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a divider and 0 an item; any value returned here must stay below
        // getViewTypeCount.
        return items.get(position).getDefaultNode() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServerInfo item = items.get(position);

        View view = convertView;
        MenuViewHolder holder = null;
        if (view == null) {
            if (item.getDefaultNode()) {
                view = LayoutInflater.from(context).inflate(R.layout.snap_navigation_menu_divider, null, false);
                // Divider rows get no holder or tag and need no binding, so they return at once.
                return view;
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.snap_navigation_menu_item, null, false);
                holder = new MenuViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.snap_navigation_menu_item_icon);
                holder.label = (TextView) view.findViewById(R.id.snap_navigation_menu_item_text);
                view.setTag(holder);
            }
        } else {
            // A recycled divider carries no tag, so holder is null here and the check below skips
            // binding.
            holder = (MenuViewHolder) view.getTag();
        }

        if (!item.getDefaultNode() && holder != null) {
            // getPort is used as the drawable resource id, and getHost as the label text.
            int iconRes = item.getPort();
            if (holder.icon != null) {
                holder.icon.setImageResource(iconRes);
            }
            if (holder.label != null) {
                holder.label.setText(item.getHost());
            }
        }
        return view;
    }

    static class MenuViewHolder {
        ImageView icon;
        TextView label;
    }

}
