/* Stand-in for the Android support library (transition), shrunk name of TransitionManager, on the framework's android.transition.TransitionManager. */
package android.support.transition;

import android.transition.TransitionManager;
import android.view.ViewGroup;

public class aa {
    /** beginDelayedTransition */
    public static void a(ViewGroup sceneRoot, aj transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, transition.set);
    }
}
