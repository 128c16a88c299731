/* Stand-in for the Android support design library: the bottom navigation's row of buttons, a LinearLayout over
 * a framework Menu. A click (d) runs the item's menu action; when nothing handles it, the item becomes the
 * selected one, with the b_2 transition. */
package android.support.design.internal;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

public class BottomNavigationMenuView extends LinearLayout {

    /** Shrunk MenuBuilder: the menu behind the buttons. */
    static final class MenuBuilder {
        private final Menu menu;

        MenuBuilder(Menu menu) {
            this.menu = menu;
        }

        /** performItemAction: true when a listener handled the item. */
        boolean a(MenuItem item, Object presenter, int flags) {
            return menu.performIdentifierAction(item.getItemId(), flags);
        }
    }

    final MenuBuilder p;
    /** The menu presenter; this stand-in has none. */
    final Object o = null;
    private final a_2 animationHelper = new b_2();

    public BottomNavigationMenuView(Context context, Menu menu) {
        super(context);
        p = new MenuBuilder(menu);
        View.OnClickListener click = new d(this);
        for (int i = 0; i < menu.size(); i++) {
            BottomNavigationItemView button = new BottomNavigationItemView(context, menu.getItem(i), i);
            button.setOnClickListener(click);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        activateNewButton(0);
    }

    private void activateNewButton(int position) {
        animationHelper.a(this);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    static void access$2200(BottomNavigationMenuView view, int position) {
        view.activateNewButton(position);
    }
}
