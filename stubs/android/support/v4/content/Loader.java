// Stand-in for the Android support library's Loader (android.support.v4.content). The app only passes it
// around as a type, so it is the marker that the AsyncTaskLoader stand-in (on the framework loader) carries.
package android.support.v4.content;

/**
 * An empty interface; the library's Loader is a class.
 */
public interface Loader<D> {
}
