/* Stand-in for the Android support design library: the bottom navigation's row of buttons, a LinearLayout over
 * a framework Menu. A click (BottomNavigationItemClickListener) runs the item's menu action; when nothing
 * handles it, the item becomes the selected one, with the BottomNavigationAnimationHelperIcs transition. */
package android.support.design.internal;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

public class BottomNavigationMenuView extends LinearLayout {

    /** MenuBuilder: the menu behind the buttons. */
    static final class MenuBuilder {
        private final Menu menu;

        MenuBuilder(Menu menu) {
            this.menu = menu;
        }

        /** True when a listener handled the item. */
        boolean performItemAction(MenuItem item, Object presenter, int flags) {
            return menu.performIdentifierAction(item.getItemId(), flags);
        }
    }

    final MenuBuilder mMenu;
    /** The menu presenter; this stand-in has none. */
    final Object mPresenter = null;
    private final BottomNavigationAnimationHelperBase animationHelper = new BottomNavigationAnimationHelperIcs();

    /**
     * Builds every button here from the given Menu; the library's view takes no menu in its
     * constructor and builds its buttons later in buildMenuView.
     */
    public BottomNavigationMenuView(Context context, Menu menu) {
        super(context);
        mMenu = new MenuBuilder(menu);
        View.OnClickListener click = new BottomNavigationItemClickListener(this);
        for (int i = 0; i < menu.size(); i++) {
            BottomNavigationItemView button = new BottomNavigationItemView(context, menu.getItem(i), i);
            button.setOnClickListener(click);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        activateNewButton(0);
    }

    void activateNewButton(int position) {
        animationHelper.beginDelayedTransition(this);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
