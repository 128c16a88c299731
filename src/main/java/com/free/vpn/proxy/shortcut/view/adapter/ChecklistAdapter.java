/*
 * Backs a RecyclerView of ServerConfig rows, each showing a name and a status drawn from the
 * config's level. The caller's list is held and changed in place by addItem, updateItem and
 * removeItem, and each of them sends the matching insert, change or remove notice so the view
 * stays in step. Binding reads the level to choose between a progress bar and a result icon.
 */
package com.free.vpn.proxy.shortcut.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.model.ServerConfig;
import com.zalvilor.commonlibrary.util.DebugLog;

import java.util.List;

public class ChecklistAdapter extends RecyclerView.Adapter<ChecklistAdapter.ChecklistViewHolder> {

    private List<ServerConfig> items;

    private Context context;

    // Widest title seen so far; all rows are kept at least this wide.
    private int maxWidth;

    public ChecklistAdapter(Context context, List<ServerConfig> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A config whose name equals an existing one is skipped and reported as nothing. The new item
     * is always appended at the end, and reported as one row inserted there.
     */
    public void addItem(int position, ServerConfig content) {
        boolean duplicate = false;
        // Matching is by name only, so two configs with the same name count as duplicates even if
        // their other fields differ.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(content.getName())) {
                duplicate = true;
                break;
            }
        }
        if (duplicate == false) {
            items.add(content);
            notifyItemRangeInserted(items.size() - 1, 1);
        }
    }

    /**
     * For example, with 3 items and position 3, appendConfig is added and then at once replaced by
     * content at index 3. With position 5, the append brings the size to 4 and nothing else
     * happens. An append is reported as one row inserted at the end.
     */
    public void updateItem(int position, ServerConfig content, ServerConfig appendConfig) {
        if (position >= items.size() && appendConfig != null) {
            items.add(appendConfig);
            notifyItemRangeInserted(items.size() - 1, 1);
        }
        if (position < items.size()) {
            items.set(position, content);
            notifyItemRangeChanged(position, getItemCount(), content);
            notifyItemChanged(position);
        }
    }

    public void removeItem(int position) {
        // A position outside the list throws from List.remove before any notice is sent.
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemChanged(position);
        // Rebinds rows from position onward, since each of them has moved up by one.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public void onBindViewHolder(ChecklistViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ChecklistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItem(ChecklistViewHolder holder, int position) {
        ServerConfig item = items.get(position);
        holder.titleText.setText(item.getName());
        // getWidth reports the width from the view's last layout, not from the text just set; a
        // view that has not been laid out yet reports 0 and cannot raise maxWidth.
        if (holder.titleText.getWidth() > maxWidth) {
            maxWidth = holder.titleText.getWidth();
        }
        holder.titleText.setMinimumWidth(maxWidth);
        RelativeLayout parent = (RelativeLayout) holder.titleText.getParent();
        if (parent != null) {
            parent.setMinimumWidth(maxWidth);
        }

        // Level codes: -20 hides both indicators, -10 shows the progress bar, -1 and 0 show the ok
        // icon, and 10 and above show the warning icon.
        if (item.getLevel() == -20) {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.INVISIBLE);
        } else if (item.getLevel() == -10) {
            // The status icon is not touched, so a row moving from a result back to checking keeps
            // its earlier icon state beside the bar.
            holder.progressBar.setVisibility(View.VISIBLE);
        } else if (item.getLevel() == -1 || item.getLevel() == 0) {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.result_ok);
        } else if (item.getLevel() >= 10) {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.result_warning);
        } else {
            // Any other level, such as 5 or -5, lands here: it is logged, the bar is hidden, and
            // the icon is shown with whatever image it already had.
            DebugLog.logErrorTag("ScrollAdapter|rain", "Warn! level is error.");
            holder.progressBar.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
        }
    }

    public ChecklistViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ChecklistViewHolder(LayoutInflater.from(context).inflate(R.layout.checklist,
                parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ChecklistViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        ImageView statusIcon;
        TextView titleText;

        public ChecklistViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            statusIcon = (ImageView) itemView.findViewById(R.id.imageView);
            titleText = (TextView) itemView.findViewById(R.id.textView);
        }
    }

}
