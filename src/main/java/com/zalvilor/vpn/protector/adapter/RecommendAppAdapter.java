/*
 * Binds a list of AppInfo records to a RecyclerView, with a title row fixed at adapter position 0
 * and one app row per record after it. Adapter positions are therefore one higher than list
 * indices. Each row stores its list index as a view tag, clicks pass that index to
 * OnItemClickListener, and refreshItem adds one back before notifying. The list is held by
 * reference, so callers change selection on the records themselves and then call refreshItem.
 */
package com.zalvilor.vpn.protector.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvilor.vpn.protector.R;
import com.zalvilor.vpn.protector.bean.AppInfo;
import com.zalvilor.vpn.protector.util.AppIconCache;

import java.util.List;

public class RecommendAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<AppInfo> apps;
    /**
     * Package whose row shows the sensitive marker; the empty default flags no row.
     */
    private String selectedPackage = "";
    private PackageManager packageManager;
    private OnItemClickListener listener;

    public void setSelectedPackage(String selectedPackage) {
        this.selectedPackage = selectedPackage;
    }

    public RecommendAppAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        packageManager = this.context.getPackageManager();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The title type uses the title layout and TitleViewHolder; every other type gets an app
        // row.
        if (viewType == ViewType.TITLE.ordinal()) {
            View titleView = LayoutInflater.from(context).inflate(R.layout.activity_recommend_guide_title, parent, false);
            return new TitleViewHolder(this, titleView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycle_recommend_app_item, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the title; position 3, for example, is an item row showing
        // apps.get(2).
        return position == 0 ? ViewType.TITLE.ordinal() : ViewType.ITEM.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            AppViewHolder appHolder = (AppViewHolder) holder;
            // Item positions are shifted by one because of the title row
            AppInfo info = apps.get(position - 1);
            // AppIconCache is keyed by name followed by package name, so entries that share a
            // package but differ in name get separate icons.
            appHolder.iconView.setImageBitmap(AppIconCache.getInstance().getIcon(context, info.getName() + info.getPackageName()));
            appHolder.nameView.setText(info.getName());
            // A description id of 0 means there is no description, and the view is removed from
            // the layout instead of being left blank.
            if (info.getDescRes() == 0) {
                appHolder.descView.setVisibility(View.GONE);
            } else {
                appHolder.descView.setText(context.getString(info.getDescRes()));
                appHolder.descView.setVisibility(View.VISIBLE);
            }
            appHolder.checkBox.setBackgroundResource(info.isSelected() ? R.drawable.recommend_checkbox_selected : R.drawable.recommend_checkbox_unselected);

            // The row and its checkbox both carry the list index and share one handler, so tapping
            // either reports the same item.
            appHolder.rootView.setTag(position - 1);
            appHolder.rootView.setOnClickListener(this);
            appHolder.checkBox.setTag(position - 1);
            appHolder.checkBox.setOnClickListener(this);

            if (!TextUtils.isEmpty(selectedPackage) && selectedPackage.equals(info.getPackageName())) {
                appHolder.sensitiveView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the marker's space, so unmarked rows keep the same layout as the
                // marked one.
                appHolder.sensitiveView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Takes a list index and refreshes the matching adapter row; index 0 refreshes row 1.
     */
    public void refreshItem(int pos) {
        notifyItemChanged(pos + 1);
    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the title row; a null list still shows the title.
        return apps != null ? apps.size() + 1 : 1;
    }

    @Override
    public void onClick(View v) {
        // The tag is the list index set while binding; a listener must be set before any row is
        // clicked.
        listener.onItemClick(v, (Integer) v.getTag());
    }

    /**
     * Returns the live backing list, so changes made through it show once refreshItem is called.
     */
    public List<AppInfo> getApps() {
        return apps;
    }

    private enum ViewType {
        TITLE, ITEM
    }


    private class AppViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        ImageView iconView, sensitiveView;
        TextView nameView, descView;
        Button checkBox;

        public AppViewHolder(View view) {
            super(view);
            rootView = (RelativeLayout) view.findViewById(R.id.root_view);
            iconView = (ImageView) view.findViewById(R.id.icon);
            nameView = (TextView) view.findViewById(R.id.appname);
            descView = (TextView) view.findViewById(R.id.app_desc);
            checkBox = (Button) view.findViewById(R.id.checkbox);
            sensitiveView = (ImageView) view.findViewById(R.id.app_sensitive);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
