/*
 * Lists a fixed set of countries with flags, tracks one selected row, and on saveSelection starts
 * MockLocation at that row's stored latitude and longitude. Countries and flags come from resource
 * arrays, while the coordinates are two literal arrays kept in step by index. The row count
 * follows latitudes, so the resource arrays need at least as many entries.
 */
package com.free.vpn.proxy.shortcut.view.adapter;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.MockLocation;

public class LocationAdapter extends BaseAdapter {

    private String[] countries;
    private int[] flagIds;

    /**
     * Defaults to 0, so saveSelection before any setSelectedIndex uses the first row.
     */
    private int selectedIndex;

    private double[] latitudes;
    private double[] longitudes;

    public LocationAdapter() {
        // 23 latitudes, matched index for index with the 23 longitudes below and with the country
        // and flag arrays.
        latitudes =
                new double[] {38.889438, 51.502189, 45.422614, -35.304051, 52.373899, 59.325892,
                        59.915494, 55.687520, 60.174890, 46.948614, 48.861605, 52.514813,
                        53.342357, 41.891012, 44.431458, 39.923250, 37.545148, 22.285216, 1.295041,
                        35.708939, 19.423710, -15.798539, 28.614205};

        longitudes =
                new double[] {-77.039490, -0.140168, -75.700326, 149.124890, 4.890976, 18.066933,
                        10.733054, 12.578496, 24.932214, 7.447675, 2.333668, 13.389371, -6.266054,
                        12.492687, 26.096946, 32.854220, 126.990570, 114.159881, 103.849685,
                        139.731542, -99.177738, -47.867161, 77.201506};

        countries = BaseApplication.getInstance().getResources().getStringArray(R.array.location_country);
        // flagIds is sized from countries but filled from the flag array, so a shorter flag array
        // leaves the remaining entries at 0.
        flagIds = new int[countries.length];
        TypedArray flags = BaseApplication.getInstance().getResources().obtainTypedArray(R.array.country_flag);
        for (int i = 0; i < flags.length(); i++) {
            flagIds[i] = flags.getResourceId(i, 0);
        }
        // The TypedArray is recycled once its resource ids are copied out, as the Android API
        // requires.
        flags.recycle();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Redraws all rows so the old selection loses its mark and its background.
        notifyDataSetChanged();
    }

    public void saveSelection() {
        MockLocation.getInstance().startMocking(latitudes[selectedIndex],
                longitudes[selectedIndex]);
        // mockStatus records the chosen index after mocking starts.
        MockLocation.getInstance().mockStatus = selectedIndex;
    }

    @Override
    public int getCount() {
        return latitudes.length;
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; rows are read through the index arrays.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LocationViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, null);
            holder = new LocationViewHolder();
            holder.flag = (ImageView) view.findViewById(R.id.item_regionFlag);
            holder.name = (TextView) view.findViewById(R.id.item_regionName);
            holder.status = (ImageView) view.findViewById(R.id.item_status);
            view.setTag(holder);
        } else {
            holder = (LocationViewHolder) view.getTag();
        }
        holder.flag.setImageResource(flagIds[position]);
        holder.name.setText(countries[position]);
        // Each bind sets both the selected and the plain state, so a recycled row never keeps an
        // old highlight.
        if (selectedIndex == position) {
            holder.status.setVisibility(View.VISIBLE);
            view.setBackgroundColor(Color.parseColor("#F1F1F1"));
        } else {
            holder.status.setVisibility(View.GONE);
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return view;
    }

    class LocationViewHolder {
        ImageView flag;
        TextView name;
        ImageView status;
    }
}
