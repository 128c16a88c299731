/*
 * Shows the server picker: row 0 is a fixed automatic entry, and each later row maps to
 * VpnManager's server list at position minus one. The adapter keeps no list of its own and reads
 * the shared VpnManager instance on every call, so its count and rows follow that list directly.
 * One inflated layout serves both kinds of row, and getView sets the rtt visibility on every bind
 * so recycled views do not carry it over.
 */
package com.free.vpn.proxy.shortcut.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.vpn.CountryNames;
import com.free.vpn.proxy.shortcut.vpn.VpnManager;
import com.free.vpn.proxy.shortcut.vpn.VpnServer;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.IconLoader;

public class ServerListAdapter extends BaseAdapter {

    // Position 0 is the automatic "fastest server" entry, followed by the server list.
    @Override
    public int getCount() {
        return VpnManager.getInstance().getServerList().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            // The automatic entry has no server object behind it.
            return null;
        } else {
            // For example, position 3 returns the server at index 2.
            return VpnManager.getInstance().getServerList().get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServerViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.server_item, null, false);
            holder = new ServerViewHolder();
            holder.regionName = (TextView) view.findViewById(R.id.item_regionName);
            holder.rtt = (TextView) view.findViewById(R.id.item_rtt);
            holder.regionFlag = (ImageView) view.findViewById(R.id.item_regionFlag);
            holder.regionSignal = (ImageView) view.findViewById(R.id.item_regionSignal);
            view.setTag(holder);
        } else {
            holder = (ServerViewHolder) view.getTag();
        }
        if (position == 0) {
            holder.regionFlag.setImageDrawable(IconLoader.loadDrawable(BaseApplication.getInstance(), R.drawable.ser_default));
            holder.regionName.setText(parent.getContext().getString(R.string.server_fastest_text));
            // Only the automatic row shows the rtt text, which here holds the auto label.
            holder.rtt.setVisibility(View.VISIBLE);
            holder.rtt.setText(parent.getContext().getString(R.string.server_list_auto));
        } else {
            VpnServer server = (VpnServer) VpnManager.getInstance().getServerList().get(position - 1);
            holder.rtt.setVisibility(View.GONE);
            if (server == null) {
                // A null entry leaves the row with rtt hidden and its other views as they were
                // last bound.
                return view;
            }
            String country = server.getName();
            // The country name is looked up by the upper-cased server name, while the flag is
            // loaded with the name as given.
            holder.regionName.setText(CountryNames.getCountryName(country.toUpperCase()));
            Drawable icon = IconLoader.loadIcon(parent.getContext(), country);
            if (icon != null) {
                holder.regionFlag.setImageDrawable(icon);
            } else {
                // Falls back to the same default drawable as the automatic row when no flag is
                // found.
                holder.regionFlag.setImageDrawable(IconLoader.loadDrawable(BaseApplication.getInstance(), R.drawable.ser_default));
            }
        }
        return view;
    }


    static class ServerViewHolder {
        TextView regionName;
        TextView rtt;
        ImageView regionFlag;
        ImageView regionSignal;
    }
}
