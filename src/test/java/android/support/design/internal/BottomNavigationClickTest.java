/*
 * Checks click handling in BottomNavigationMenuView, built from a three-item menu whose third item
 * has a listener returning true. Clicking the second item selects it and clears the first.
 * Clicking the third leaves the selection on the second, because its listener reports the click as
 * handled.
 */
package android.support.design.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationClickTest {

    @Test
    public void clickSelectsItemUnlessItsListenerHandlesIt() {
        Application app = RuntimeEnvironment.getApplication();
        Menu menu = new PopupMenu(app, new View(app)).getMenu();
        menu.add(0, 1, 0, "Home");
        menu.add(0, 2, 0, "Servers");
        menu.add(0, 3, 0, "Share").setOnMenuItemClickListener(item -> true);
        BottomNavigationMenuView view = new BottomNavigationMenuView(app, menu);

        view.getChildAt(1).performClick();
        assertTrue(view.getChildAt(1).isSelected());
        assertFalse(view.getChildAt(0).isSelected());

        // Index 2 is Share, whose listener returns true.
        view.getChildAt(2).performClick();
        assertTrue(view.getChildAt(1).isSelected());
        assertFalse(view.getChildAt(2).isSelected());
    }
}
