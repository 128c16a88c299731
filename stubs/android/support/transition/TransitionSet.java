/* Stand-in for the Android support library (transition), TransitionSet, on the framework's android.transition.TransitionSet. */
package android.support.transition;

import android.animation.TimeInterpolator;
import android.transition.Transition;

/**
 * Wraps a framework set and, unlike the library's TransitionSet, does not extend Transition.
 */
public class TransitionSet {
    public static final int ORDERING_TOGETHER = android.transition.TransitionSet.ORDERING_TOGETHER;

    final android.transition.TransitionSet set;

    TransitionSet(android.transition.TransitionSet set) {
        this.set = set;
    }

    public TransitionSet setOrdering(int ordering) {
        set.setOrdering(ordering);
        return this;
    }

    public TransitionSet setDuration(long duration) {
        set.setDuration(duration);
        return this;
    }

    public TransitionSet setInterpolator(TimeInterpolator interpolator) {
        set.setInterpolator(interpolator);
        return this;
    }

    public TransitionSet addTransition(Transition transition) {
        set.addTransition(transition);
        return this;
    }
}
