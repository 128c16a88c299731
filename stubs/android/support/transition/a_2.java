/* Stand-in for the Android support library (transition), shrunk name of AutoTransition, on the framework's android.transition.AutoTransition. */
package android.support.transition;

import android.transition.AutoTransition;

public class a_2 extends aj {
    public a_2() {
        super(new AutoTransition());
    }
}
