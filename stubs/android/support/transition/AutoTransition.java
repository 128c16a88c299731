/* Stand-in for the Android support library (transition), AutoTransition, on the framework's android.transition.AutoTransition. */
package android.support.transition;

public class AutoTransition extends TransitionSet {
    public AutoTransition() {
        super(new android.transition.AutoTransition());
    }
}
