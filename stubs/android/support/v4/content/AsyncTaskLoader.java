// Stand-in for the Android support library's AsyncTaskLoader (android.support.v4.content), on the
// framework AsyncTaskLoader.
package android.support.v4.content;

import android.content.Context;

/**
 * Extends the framework loader, unlike the library's, which extends its own Loader class.
 */
public abstract class AsyncTaskLoader<D> extends android.content.AsyncTaskLoader<D> implements Loader<D> {
    public AsyncTaskLoader(Context context) {
        super(context);
    }
}
