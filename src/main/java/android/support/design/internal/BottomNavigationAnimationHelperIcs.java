/*
 * Animates bottom navigation item changes with one reusable transition: the default auto
 * transition plus text scaling, all played together over 115 ms with a fast-out-slow-in curve.
 */
package android.support.design.internal;

import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.ViewGroup;

class BottomNavigationAnimationHelperIcs extends BottomNavigationAnimationHelperBase {

    private final TransitionSet set = new AutoTransition();

    BottomNavigationAnimationHelperIcs() {
        this.set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        this.set.setDuration(115L);
        this.set.setInterpolator(new FastOutSlowInInterpolator());
        this.set.addTransition(new TextScale());
    }

    @Override
    void beginDelayedTransition(ViewGroup viewGroup) {
        // Changes made to viewGroup's children right after this call are animated by the set on
        // the next layout pass.
        TransitionManager.beginDelayedTransition(viewGroup, this.set);
    }
}
