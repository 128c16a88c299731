/* Stand-in for the Android support design library: shrunk name of the bottom navigation's animation helper base, which does not animate. */
package android.support.design.internal;

import android.view.ViewGroup;

class a_2 {
    /** beginDelayedTransition */
    void a(ViewGroup viewGroup) {
    }
}
