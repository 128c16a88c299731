// Stand-in for the Android support library's ActionBar (android.support.v7.app): wraps the framework one.
package android.support.v7.app;

/**
 * Wraps a framework ActionBar; the library's ActionBar is abstract.
 */
public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
