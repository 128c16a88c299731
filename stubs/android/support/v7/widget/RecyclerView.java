// Stand-in for the Android support library's RecyclerView (android.support.v7.widget), on the framework
// ScrollView: a vertical list that creates and binds one holder per position and rebinds on notify*.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.view = this;
        }
        holders.clear();
        rebuild();
    }

    /**
     * Ignored: rows are laid out even with no layout manager, where the support library would skip
     * layout.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setItemAnimator(ItemAnimator animator) {
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    /**
     * A view not in the list gives -1; the support library throws for a view that is not its
     * child.
     */
    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return -1;
    }

    /** Creates or reuses (same position and view type) a holder for every position and binds it. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        rows.removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        List<ViewHolder> bound = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() && holders.get(i).viewType == type ? holders.get(i) : null;
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.viewType = type;
            }
            bound.add(holder);
            rows.addView(holder.itemView);
        }
        holders.clear();
        holders.addAll(bound);
        for (int i = 0; i < count; i++) {
            bind(i);
        }
    }

    @SuppressWarnings("unchecked")
    void bind(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        ViewHolder holder = holders.get(position);
        if (holder.viewType != adapter.getItemViewType(position)) {
            rebuild();
            return;
        }
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
        if (!decorations.isEmpty() && holder.itemView.getLayoutParams() instanceof MarginLayoutParams) {
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                // All decorations share one Rect, so later offsets overwrite earlier ones instead
                // of adding to them as in the support library, and the result replaces the row's
                // own margins.
                decoration.getItemOffsets(offsets, holder.itemView, this, new State());
            }
            ((MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (view != null) view.rebuild();
        }

        public final void notifyItemChanged(int position) {
            if (view != null) view.bind(position);
        }

        public final void notifyItemChanged(int position, Object payload) {
            // The payload is dropped and a full bind runs; the support library hands it to
            // onBindViewHolder.
            notifyItemChanged(position);
        }

        public final void notifyItemRangeChanged(int start, int count) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int start, int count, Object payload) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int start, int count) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }
}
