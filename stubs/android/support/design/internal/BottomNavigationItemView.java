/* Stand-in for the Android support design library: one button of the bottom navigation, a TextView with the item's title, smaller when not selected. */
package android.support.design.internal;

import android.content.Context;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * A title-only TextView; the library's item view is a FrameLayout holding an icon and labels.
 */
public class BottomNavigationItemView extends TextView {
    private final MenuItem item;
    private final int position;

    public BottomNavigationItemView(Context context, MenuItem item, int position) {
        super(context);
        this.item = item;
        this.position = position;
        setText(item.getTitle());
        setSelected(false);
    }

    public int getItemPosition() {
        return position;
    }

    public MenuItem getItemData() {
        return item;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setScaleX(selected ? 1f : 0.86f);
        setScaleY(selected ? 1f : 0.86f);
    }
}
