/*
 * Routes a tap on a bottom navigation item to the menu's item action first. Only when the menu
 * does not handle it does the menu view mark that item's position as the active button.
 */
package android.support.design.internal;

import android.view.View;

class BottomNavigationItemClickListener implements View.OnClickListener {

    final BottomNavigationMenuView menuView;

    BottomNavigationItemClickListener(BottomNavigationMenuView bottomNavigationMenuView) {
        this.menuView = bottomNavigationMenuView;
    }

    @Override
    public void onClick(View view) {
        int itemPosition = ((BottomNavigationItemView) view).getItemPosition();
        if (!this.menuView.mMenu.performItemAction(((BottomNavigationItemView) view).getItemData(), this.menuView.mPresenter, 0)) {
            this.menuView.activateNewButton(itemPosition);
        }
    }
}
