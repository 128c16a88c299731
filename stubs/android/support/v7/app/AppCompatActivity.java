// Stand-in for the Android support library's AppCompatActivity (android.support.v7.app), on the framework
// Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = new ActionBar(getActionBar());
    }

    public ActionBar getSupportActionBar() {
        if (supportActionBar == null && getActionBar() != null) {
            supportActionBar = new ActionBar(getActionBar());
        }
        return supportActionBar;
    }

    public LoaderManager getSupportLoaderManager() {
        // A new wrapper on each call, where the support library returns the same LoaderManager
        // each time.
        return new LoaderManager(getLoaderManager());
    }
}
