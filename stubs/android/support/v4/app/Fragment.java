// Stand-in for the Android support library's Fragment (android.support.v4.app), on the framework Fragment.
package android.support.v4.app;

/**
 * Extends the framework Fragment, which the library's support Fragment does not.
 */
public class Fragment extends android.app.Fragment {
}
