/* Stand-in for the Android support design library: the bottom navigation's animation helper base, which does not animate. */
package android.support.design.internal;

import android.view.ViewGroup;

class BottomNavigationAnimationHelperBase {
    void beginDelayedTransition(ViewGroup viewGroup) {
    }
}
