/* Stand-in for the Android support library (transition), shrunk name of TransitionSet, on the framework's android.transition.TransitionSet. */
package android.support.transition;

import android.animation.TimeInterpolator;
import android.transition.Transition;
import android.transition.TransitionSet;

public class aj {
    final TransitionSet set;

    aj(TransitionSet set) {
        this.set = set;
    }

    /** setOrdering */
    public aj a(int ordering) {
        set.setOrdering(ordering);
        return this;
    }

    /** setDuration */
    public aj a(long duration) {
        set.setDuration(duration);
        return this;
    }

    /** setInterpolator */
    public aj a(TimeInterpolator interpolator) {
        set.setInterpolator(interpolator);
        return this;
    }

    /** addTransition */
    public aj a(Transition transition) {
        set.addTransition(transition);
        return this;
    }
}
