/* Stand-in for the Android support library (transition), TransitionManager, on the framework's android.transition.TransitionManager. */
package android.support.transition;

import android.view.ViewGroup;

public class TransitionManager {
    /**
     * Takes only a TransitionSet; the library accepts any Transition.
     */
    public static void beginDelayedTransition(ViewGroup sceneRoot, TransitionSet transition) {
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition.set);
    }
}
