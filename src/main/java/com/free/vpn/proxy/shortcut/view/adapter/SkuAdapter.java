/*
 * Shows purchasable subscriptions from a list of SkuDetails, each row with an icon, a localized
 * title and the store price. setSkus refreshes the purchase state from BillingManager and redraws
 * the list; until a list is set, the adapter reports no rows. Titles from the store are matched by
 * phrase to pick the local icon and string.
 */
package com.free.vpn.proxy.shortcut.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.BillingManager;
import com.zalvilor.android.googleplay.billing.SkuDetails;
import com.zalvilor.android.log.AppLogger;

import java.util.List;

public class SkuAdapter extends BaseAdapter {
    private static final String TAG = SkuAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    List<SkuDetails> skus;
    private boolean isVip = false;


    public SkuAdapter(Context context) {
        inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSkus(List<SkuDetails> skus) {
        // The purchase state is refreshed even when skus is null.
        isVip = BillingManager.getInstance(BaseApplication.getInstance()).isPurchased();
        // A null list keeps the previous one, so the list is redrawn unchanged.
        if (null != skus) {
            this.skus = skus;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows until the first non-null list arrives.
        return skus != null ? skus.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the SkuDetails as a string, not the object itself.
        return skus.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SkuViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.sku_item_layout, null);
            holder = new SkuViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.sku_icon);
            holder.title = (TextView) view.findViewById(R.id.sku_title);
            holder.price = (TextView) view.findViewById(R.id.sku_price);
            holder.buyButton = (TextView) view.findViewById(R.id.buy_btn);
            view.setTag(holder);
        } else {
            holder = (SkuViewHolder) view.getTag();
        }
        if (skus.get(position) != null) {
            String skuTitle = skus.get(position).getTitle();
            AppLogger.logInfo(TAG, "getView: " + skuTitle);
            // Matches by substring of the store title, tested in this order; for example, a title
            // containing 3 Months VIP fails the first three tests and gets the monthly icon with
            // the three-month text.
            if (skuTitle.contains("12 Months VIP")) {
                holder.icon.setImageResource(R.drawable.sku_year);
                holder.title.setText(R.string.play_vip_sku_year);
            } else if (skuTitle.contains("6 Months VIP")) {
                holder.icon.setImageResource(R.drawable.sku_six_month);
                holder.title.setText(R.string.play_vip_sku_six_Months);
            } else if (skuTitle.contains("Monthly VIP")) {
                holder.icon.setImageResource(R.drawable.sku_month);
                holder.title.setText(R.string.play_vip_sku_monthly);
            } else if (skuTitle.contains("3 Months VIP")) {
                holder.icon.setImageResource(R.drawable.sku_month);
                holder.title.setText(R.string.play_vip_sku_three_Months);
            }
            // The price is set from the store whatever the title; when no phrase matches, the icon
            // and title are not touched here.
            holder.price.setText(skus.get(position).getPrice());
        }

        return view;
    }

    public static class SkuViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView price;
        public TextView buyButton;
    }
}
