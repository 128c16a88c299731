// Stand-in for the Android support library's LoaderManager (android.support.v4.app), on the framework
// LoaderManager of the activity. Loaders it manages are the framework ones (see support AsyncTaskLoader).
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

public class LoaderManager {
    private final android.app.LoaderManager manager;

    /**
     * A public constructor over a framework manager; the library's LoaderManager is abstract and
     * comes from getSupportLoaderManager.
     */
    public LoaderManager(android.app.LoaderManager manager) {
        this.manager = manager;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <D> Loader<D> initLoader(int id, Bundle args, final LoaderCallbacks<D> callbacks) {
        return (Loader<D>) manager.initLoader(id, args, new android.app.LoaderManager.LoaderCallbacks<D>() {
            @Override
            public android.content.Loader<D> onCreateLoader(int loaderId, Bundle loaderArgs) {
                return (android.content.Loader<D>) callbacks.onCreateLoader(loaderId, loaderArgs);
            }

            @Override
            public void onLoadFinished(android.content.Loader<D> loader, D data) {
                callbacks.onLoadFinished((Loader<D>) loader, data);
            }

            @Override
            public void onLoaderReset(android.content.Loader<D> loader) {
                callbacks.onLoaderReset((Loader<D>) loader);
            }
        });
    }

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }
}
