/*
 * RecyclerView adapter for a mixed list whose integer type picks the row: 1 is a header with two
 * counts, 2 an app row carrying an AppRecord, 3 a category title carrying a String. Rows live in
 * displayList until the filter first runs and copies them into allItems; after that, addItem and
 * clearItems change only allItems, and each filter pass or resortItems rebuilds displayList from
 * it. One lock guards both lists, because filtering runs off the UI thread. After each filter
 * result, updateHeaderCount recomputes the header's counts from the visible rows.
 */
package com.free.vpn.proxy.shortcut.apps;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.bean.AppRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List adapter for app list
 */
public class AppListAdapter<T extends AppListAdapter.AppItem> extends RecyclerView.Adapter
        implements Filterable {
    private static final String TAG = AppListAdapter.class.getSimpleName();

    /**
     * Rows currently shown. getItemCount, getItemViewType and onBindViewHolder all index this list
     * by position, and resortItems and publishResults replace it as a whole rather than editing
     * it.
     */
    private List<T> displayList = new ArrayList<>();
    private AppFilter filter;
    private final Object lock = new Object();
    /**
     * Nothing shown sets this to false, so addItem, clearItems and resortItems each notify the
     * view.
     */
    private boolean notifyOnChange = true;
    /**
     * Stays null until AppFilter first runs, then holds the unfiltered master list, so a query can
     * later be widened again from it.
     */
    private ArrayList<T> allItems;


    /**
     * Once filtering has started, the item goes only into allItems and is not visible until the
     * next filter pass or resortItems.
     */
    public void addItem(T item) {
        synchronized (lock) {
            if (allItems != null) {
                allItems.add(item);
            } else {
                displayList.add(item);
            }

        }
        // Notifies outside the lock, so the view is not refreshed while another thread holds it.
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        synchronized (lock) {
            if (allItems != null) {
                allItems.clear();
            } else {
                displayList.clear();
            }
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Sorts the caller's own list in place, by AppItem.compareTo, which gives ascending sortKey.
     */
    public void sortItems(List<T> items) {
        if (items != null) {
            Collections.sort(items);
        }
    }

    /**
     * Does nothing until the filter has created allItems. After that it rebuilds displayList from
     * every item, so any active query result is replaced by the full list.
     */
    public void resortItems() {
        synchronized (lock) {
            if (allItems == null) {
                Log.d(TAG, "reActionSort: ");
                return;
            }
            List<T> currentItems = new ArrayList<>(allItems);
            List<T> otherItems = new ArrayList<>();
            // app items are sorted on their own, the rest is appended afterwards
            for (T currentItem : currentItems) {
                if (currentItem.type != 2) {
                    otherItems.add(currentItem);
                }
            }
            // AppItem.equals is identity, so this removes exactly the non-app instances collected
            // above.
            currentItems.removeAll(otherItems);
            Collections.sort(currentItems, new NameComparator(this));
            // Collections.sort is stable, so app rows that RankComparator treats as equal keep the
            // order left by the NameComparator pass.
            Collections.sort(currentItems, new RankComparator(this));
            currentItems.addAll(otherItems);
            // This last sort is also stable and uses sortKey. App rows that share a sortKey keep
            // their comparator order, while headers and categories move to the places their keys
            // give them.
            Collections.sort(currentItems);
            displayList = currentItems;
            Log.d(TAG, "reActionSort: " + currentItems.size() + Thread.currentThread().getName());
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Each addItem call notifies on its own, and a final notifyDataSetChanged follows. If items is
     * null, the adapter is simply left empty.
     */
    public void setItems(List<T> items) {
        clearItems();
        sortItems(items);
        if (items != null) {
            for (T item : items) {
                addItem(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created lazily, and the same instance is reused on every later call.
        if (filter == null) {
            filter = new AppFilter();
        }
        return filter;
    }

    /**
     * Counts the app rows in displayList, so under an active query it counts only the apps that
     * matched.
     */
    public int countSelected() {
        synchronized (lock) {
            int count = 0;
            for (T item : displayList) {
                if (item.type == 2) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Counts only app rows with a strictly positive priority. Records from getLaunchableApps start
     * at -1, so freshly loaded apps are not counted.
     */
    public int countEnabled() {
        synchronized (lock) {
            int count = 0;
            for (T item : displayList) {
                if (item.type == 2) {
                    AppRecord appRecord = (AppRecord) item.data;
                    if (appRecord.priority > 0) {
                        count++;
                    }
                }
            }
            return count;
        }
    }

    /**
     * Following the Filter contract, performFiltering runs on a worker thread and publishResults
     * runs on the UI thread.
     */
    private class AppFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // On the first run, snapshots the current rows as the master list that later queries
            // filter from.
            if (allItems == null) {
                synchronized (lock) {
                    allItems = new ArrayList<>(displayList);
                    Log.d(TAG, "performFiltering: ppppppppppp");
                }
            }
            // An empty or null query returns a copy of every item, including the header and
            // categories.
            if (charSequence == null || charSequence.length() == 0) {
                List<T> list;
                synchronized (lock) {
                    list = new ArrayList<>(allItems);
                }
                results.values = list;
                results.count = list.size();

            } else {
                // Matching is case-insensitive. An app row is kept if its text starts with the
                // query, or if any space-separated word does. For example, "ma" misses "google
                // maps" as a whole but matches its word "maps". Header and category rows are
                // always dropped.
                String query = charSequence.toString().toLowerCase();
                ArrayList<T> values;
                synchronized (lock) {
                    values = new ArrayList<>(allItems);
                }
                int count = values.size();
                final ArrayList<T> newList = new ArrayList<>();
                Log.d(TAG, "performFiltering: " + count);
                for (int i = 0; i < count; i++) {
                    final T value = values.get(i);
                    if (value.type == 2) {
                        final String valueText = value.data.toString().toLowerCase();
                        if (valueText.startsWith(query)) {
                            newList.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            for (String word : words) {
                                if (word.startsWith(query)) {
                                    newList.add(value);
                                    break;
                                }
                            }
                        }
                    }
                }

                results.values = newList;
                results.count = newList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            Log.d(TAG, "publishResults: " + charSequence);
            // performFiltering always stores a List<T> in values, which makes this cast hold.
            displayList = (List<T>) results.values;
            // Both branches refresh the whole list and then the header counts, so an empty result
            // shows an empty list.
            if (results.count > 0) {
                notifyDataSetChanged();
                updateHeaderCount();
            } else {
                Log.d(TAG, "publishResults: set to original");
                notifyDataSetChanged();
                updateHeaderCount();
            }
        }
    }


    /**
     * Header row showing the two counts that updateHeaderCount stores in the header item's data.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView totalView;
        private TextView protectedView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            totalView = (TextView) itemView.findViewById(R.id.tv_total_app);
            protectedView = (TextView) itemView.findViewById(R.id.tv_protector_app);
        }

        /**
         * Needs at least two entries: index 0 is shown as the total and index 1 as the protected
         * count.
         */
        public void bindCounts(String... counts) {
            totalView.setText(counts[0]);
            protectedView.setText(counts[1]);
        }

    }

    private static class AppViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView labelView;
        private TextView descriptionView;
        private ImageView iconView;
        private ImageView stateView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            labelView = (TextView) itemView.findViewById(R.id.tv_app_label);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_app_descroption);
            iconView = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            stateView = (ImageView) itemView.findViewById(R.id.iv_choose_state);
        }

        /**
         * Shows the description only when extra is non-null. The icon is looked up by package key
         * on every bind, which returns null if the package is gone. A priority below zero shows
         * the off state, and any other value, 0 included, shows on.
         */
        public void bind(AppRecord record, int position) {
            labelView.setText(record.label);
            if (record.extra != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(record.extra);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
            Drawable icon = AppListUtils.loadAppIcon(record.key, iconView.getContext());
            iconView.setImageDrawable(icon);
            if (record.priority < 0) {
                stateView.setImageResource(R.drawable.protect_state_off);
            } else {
                stateView.setImageResource(R.drawable.protect_state_on);
            }

        }
    }


    private static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private View root;
        public TextView titleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_category_title);
        }

        public void bindTitle(String title) {
            titleView.setText(title);
        }
    }

    /**
     * viewType is the item's type, as returned by getItemViewType: 2 is an app, 3 a category, 1
     * the header. Any other value returns a null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(parent.getContext())
                             .inflate(R.layout.item_protector_app_info, parent, false);
                holder = new AppViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext())
                             .inflate(R.layout.item_protector_title_layout, parent, false);
                holder = new CategoryViewHolder(view);

                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                             .inflate(R.layout.item_protector_top_content, parent, false);
                holder = new HeaderViewHolder(view);
                break;

        }

        return holder;
    }

    OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Casts item.data by holder kind, so an item's data must match its type: String[] for 1,
     * String for 3, AppRecord for 2. Each bind attaches a new click listener that captures the
     * adapter, the item and its position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppItem item = displayList.get(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.bindCounts((String[]) item.data);
            headerHolder.root.setOnClickListener(new NodeClickListener(this, item, position));
        }
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            categoryHolder.bindTitle((String) item.data);
            categoryHolder.root.setOnClickListener(new NodeTapListener(this, item, position));
        }

        if (holder instanceof AppViewHolder) {
            AppViewHolder appHolder = (AppViewHolder) holder;
            AppRecord record = (AppRecord) item.data;
            appHolder.bind(record, position);
            appHolder.root.setOnClickListener(new NodeSelectListener(this, item, position));
        }
    }

    public static interface OnItemActionListener {
        public void onItemAction(AppItem item, Object action, int position);
    }

    @Override
    public int getItemCount() {
        return getDisplaySize();
    }

    private int getDisplaySize() {
        return displayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type doubles as the RecyclerView view type.
        return displayList.get(position).type;
    }

    /**
     * Acts only when the first row is a type-1 header, replacing its data with {visible apps,
     * enabled apps}. The nested count methods take the same lock again, which works because Java
     * monitors are reentrant.
     */
    public void updateHeaderCount() {
        synchronized (lock) {
            if (displayList.size() > 0) {
                AppItem item = displayList.get(0);
                if (item.type == 1) {
                    item.data = new String[]{countSelected() + "", countEnabled() + ""};
                    notifyItemChanged(0, item);
                }
            }
        }
    }

    /**
     * One list row. type selects the view, sortKey orders rows in the sorts, and data carries the
     * row's payload.
     */
    public static class AppItem implements Comparable<AppItem> {
        public int type;
        public int sortKey;
        public Object data;

        @Override
        public int compareTo(AppItem another) {
            return comparePriority(another);
        }

        @Override
        public String toString() {
            return data.toString();
        }

        /**
         * Returns this.sortKey minus another.sortKey, giving ascending order. For example, keys 1
         * and 3 give -(3-1) = -2, so this item comes first.
         */
        public int comparePriority(AppItem another) {
            return -(another.sortKey - this.sortKey);
        }

        /**
         * Keeps Object identity, which removeAll in resortItems relies on.
         */
        @Override
        public boolean equals(Object o) {
            return super.equals(o);
        }
    }
}
