package android.support.design.internal;

import android.view.View;

class d implements View.OnClickListener {

    final BottomNavigationMenuView a;

    d(BottomNavigationMenuView bottomNavigationMenuView) {
        this.a = bottomNavigationMenuView;
    }

    @Override
    public void onClick(View view) {
        int itemPosition = ((BottomNavigationItemView) view).getItemPosition();
        if (!this.a.p.a(((BottomNavigationItemView) view).getItemData(), this.a.o, 0)) {
            BottomNavigationMenuView.access$2200(this.a, itemPosition);
        }
    }
}
