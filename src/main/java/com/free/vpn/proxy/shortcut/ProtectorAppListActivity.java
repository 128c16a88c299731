/*
 * Shows the launchable apps that the user can mark as protected. The nested AsyncTaskLoader loads
 * them off the main thread, and a RecyclerView shows them through AppListAdapter. onCreate calls
 * PrivacyService.ensureRunning, then initRecyclerView shows a progress bar and starts loader 10.
 * When the loader delivers, showAppList hides the bar, hands the items to the adapter and records
 * the enabled count. Tapping an app row flips its priority and enables or disables the app in
 * AppProtectManager. The list mixes a count header (type 1), app rows (type 2) and section headers
 * (type 3), ranked by sortKey values 1 to 5.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.free.vpn.proxy.shortcut.apps.AppListAdapter;
import com.free.vpn.proxy.shortcut.apps.AppListAdapter.AppItem;
import com.free.vpn.proxy.shortcut.apps.AppListUtils;
import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.bean.AppRecord;
import com.free.vpn.proxy.shortcut.service.PrivacyService;
import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.vpn.protector.function.AppProtectManager;
import com.zalvilor.vpn.protector.util.ProtectedAppList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProtectorAppListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks, AppListAdapter.OnItemActionListener {
    private static final String TAG = ProtectorAppListActivity.class.getSimpleName();
    AppListAdapter<AppItem> adapter;
    RecyclerView recyclerView;

    /**
     * Static, so it is shared by every instance and outlives the activity; it is set from
     * adapter.countEnabled() in showAppList.
     */
    static int selectedCount = 0;
    static int pendingCount = 0;
    private LoaderManager loaderManager;

    /**
     * Raw LoaderCallbacks signature. The object is the List<AppItem> built by the AppListLoader
     * that onCreateLoader returns, which is what makes the cast hold.
     */
    public void onLoadFinished(Loader loader, Object o) {
        showAppList(loader, (List<AppItem>) o);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyService.ensureRunning(getApplicationContext());
        setContentView(R.layout.activity_app_protector_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new AppListDoneClickListener(this));
        this.initRecyclerView();
        FirebaseTracker.getInstance(this).logEvent("appconnect_done_pagestart", null);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_protector_action, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // searchListener is set by a field initializer, so it already exists when the framework
        // calls onCreateOptionsMenu after onCreate.
        searchView.setOnQueryTextListener(this.searchListener);
        MenuItemCompat.setOnActionExpandListener(searchItem, new SearchCollapseListener(this));
        return true;
    }


    //搜索框文字变化监听器
    private final SearchView.OnQueryTextListener searchListener = new AppSearchQueryListener(this);


    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that item changes do not change its own size, so it can skip a full
        // relayout on updates.
        recyclerView.setHasFixedSize(true);

        loaderManager = getSupportLoaderManager();

        adapter = new AppListAdapter<>();
        recyclerView.setAdapter(adapter);
        ((ProgressBar) findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
        // initLoader reuses an existing loader with id 10 if one exists. After a configuration
        // change, the cached list is redelivered instead of being reloaded.
        loaderManager.initLoader(10, null, this);
        adapter.setListener(this);

    }

    @Override
    public void onItemAction(AppItem item, Object data, int pos) {
        Log.d(TAG, "onItemClick: +");
        if (item.type == 2) {
            Log.d(TAG, "onItemClick: " + item.type);
            AppRecord app = (AppRecord) data;
            app.priority = -app.priority;
            AppProtectManager appProtectManager = new AppProtectManager(this.getApplicationContext());


            if (app.priority == 1) {
                appProtectManager.enableApp(app.key);
            } else {
                appProtectManager.disableApp(app.key);
            }
            // The changed row is redrawn with the item as payload, and then the count header is
            // refreshed to match the new protected state.
            adapter.notifyItemChanged(pos, item);
            //update count header
            adapter.updateHeaderCount();
        }
    }

    /**
     * The id and arguments are ignored: every call builds a fresh AppListLoader.
     */
    public Loader<List<AppItem>> onCreateLoader(int arg0, Bundle arg1) {
        return new AppListLoader(this);
    }

    public void showAppList(Loader<List<AppItem>> loader, List<AppItem> appItemList) {
        Log.d(TAG, "onLoadFinished: ");
        ((ProgressBar) findViewById(R.id.progressBar)).setVisibility(View.GONE);
        adapter.setItems(appItemList);
        adapter.notifyDataSetChanged();
        // Counted after setItems, so the figure reflects the list just delivered.
        selectedCount = adapter.countEnabled();
    }

    public void onLoaderReset(Loader loader) {
        // Clears the adapter on reset, so it stops holding the loader's data once that data is
        // released.
        adapter.clearItems();
    }


    /**
     * A static nested class holds no implicit reference to the activity. Its work runs as
     * loadInBackground → fetchApps → loadAppItems → buildAppList on a worker thread.
     */
    static class AppListLoader extends AsyncTaskLoader<List<AppItem>> {

        /**
         * The last result handed to deliverResult. onStartLoading redelivers it, and onReset
         * releases it and sets it to null.
         */
        private List<AppItem> cachedApps;

        public AppListLoader(final Context context) {
            super(context);
        }


        public List<AppItem> fetchApps() {
            Log.d(TAG, "loadInBackground: ");
            return loadAppItems();
        }

        @Override
        public void deliverResult(final List<AppItem> apps) {
            if (isReset()) {
                if (apps != null) {
                    releaseApps(apps);
                }
            }
            List<AppItem> oldApps = cachedApps;
            cachedApps = apps;

            // Results reach the callbacks only while the loader is started. A stopped loader keeps
            // the list in cachedApps for onStartLoading to deliver later.
            if (isStarted()) {
                super.deliverResult(apps);
            }

            // At this point we can release the resources associated with 'oldApps' if needed; now that
            // the new result is delivered we know that it is no longer in use.
            if (oldApps != null) {
                releaseApps(oldApps);
            }
        }


        @Override
        protected void onStartLoading() {
            // Sends the cached list right away, so a restarted screen shows data without waiting
            // for a new load.
            if (cachedApps != null) {
                deliverResult(cachedApps);
            }

            // takeContentChanged also clears the changed flag, so one content change triggers one
            // reload.
            if (takeContentChanged() || cachedApps == null) {
                // If the data has changed since the last time it was loaded
                // or is not currently available, start a load.
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            // Attempt to cancel the current load task if possible.
            cancelLoad();
        }

        @Override
        public void onCanceled(final List<AppItem> apps) {
            super.onCanceled(apps);

            // At this point we can release the resources associated with 'apps'
            // if needed.
            releaseApps(apps);
        }

        @Override
        protected void onReset() {
            super.onReset();

            // Ensure the loader is stopped
            onStopLoading();

            // At this point we can release the resources associated with 'apps'
            // if needed.
            if (cachedApps != null) {
                releaseApps(cachedApps);
                cachedApps = null;
            }
        }

        @Override
        public List<AppItem> loadInBackground() {
            return fetchApps();
        }


        protected void releaseApps(final List<AppItem> apps) {
            // For a simple List, there is nothing to do. For something like a Cursor, we
            // would close it in this method. All resources associated with the Loader
            // should be released here.
        }

        private List<AppItem> loadAppItems() {
            return buildAppList();
        }

        /**
         * Builds the type 1 count header. Its data holds the two counts as strings: for example,
         * counts {42, 5} become {"42", "5"}, meaning launchable apps and protected apps.
         */
        private AppListAdapter.AppItem buildCountHeader(int[] counts) {
            AppListAdapter.AppItem item = new AppListAdapter.AppItem();
            item.sortKey = 1;
            item.type = 1;
            item.data = new String[]{"" + counts[0], "" + counts[1]};
            return item;
        }

        /**
         * Builds a type 3 section title carrying the given sortKey; buildAppList uses 2 for the
         * recommended section and 4 for the other apps.
         */
        private AppListAdapter.AppItem buildHeaderItem(int priority, String text) {
            AppListAdapter.AppItem header = new AppListAdapter.AppItem();
            header.sortKey = priority;
            header.type = 3;
            header.data = text;
            return header;
        }

        public List<AppItem> buildAppList() {
            // Reset before getPackageNames and descResOfPackage are read below.
            ProtectedAppList.reset();
            PackageManager pm = BaseApplication.getInstance().getPackageManager();
            List<AppRecord> launchableApps = AppListUtils.getLaunchableApps(pm);
            List<AppRecord> recommendApps = new ArrayList<AppRecord>();
            AppProtectManager appProtectManager = new AppProtectManager(getContext());
            List<String> protectedApps = appProtectManager.getProtectedApps();

            // for debugging:
            for (String s : protectedApps) {
                Log.d(TAG, "filterAppList: " + s);
            }

            // build count header
            int[] installedAndProtectedAppCounts = new int[]{launchableApps.size(), protectedApps.size()};
            // The counts are taken before recommended apps are removed from launchableApps. For
            // example, 40 launchable apps including 3 recommended report 40, not 37.
            AppListAdapter.AppItem countHeader = buildCountHeader(installedAndProtectedAppCounts);

            // recommend apps
            for (String keyword : ProtectedAppList.getPackageNames()) {
                // A probe record carrying only the key is matched against launchableApps with
                // contains and indexOf, which means through AppRecord's equals.
                AppRecord app = new AppRecord();
                app.key = keyword;
                if (launchableApps.contains(app)) {
                    AppRecord temp = launchableApps.get(launchableApps.indexOf(app));
                    // A recommended app starts at priority 1 if its key is among the protected
                    // apps, and at -1 otherwise, matching the toggle in onItemAction.
                    if (protectedApps.contains(keyword)) {
                        temp.priority = 1;
                    } else {
                        temp.priority = -1;
                    }
                    // descResOfPackage's result is used as a string resource id.
                    temp.extra = getContext().getString(ProtectedAppList.descResOfPackage(keyword));
                    recommendApps.add(temp);
                }
            }
            // removeAll also matches through equals, so each recommended app drops out of the
            // general list and appears in one section only.
            launchableApps.removeAll(recommendApps);

            // Remaining launchable apps whose key is in protectedApps get priority 1; the others
            // keep the priority they already had.
            for (String app : protectedApps) {
                AppRecord r = new AppRecord();
                r.key = app;
                if (launchableApps.contains(r)) {
                    r.priority = 1;
                    launchableApps.get(launchableApps.indexOf(r)).priority = 1;
                } else {
                    r.priority = -1;
                }
            }
            // Rows are appended first and headers last. The sortKey values, not list position,
            // carry the ranking: 1 for the count header, 2 and 3 for the recommended header and
            // rows, and 4 and 5 for the apps header and rows.
            List<AppItem> list = new ArrayList<>(20);
            list.addAll(buildSection(recommendApps, 3));
            list.addAll(buildSection(launchableApps, 5));

            list.add(countHeader);
            // Each section header is added only when its section has rows, while the count header
            // is always present.
            if (recommendApps.size() > 0) {
                list.add(buildHeaderItem(2, getContext().getString(R.string.recommend)));
            }
            if (launchableApps.size() > 0) {
                list.add(buildHeaderItem(4, getContext().getString(R.string.apps)));
            }
            return list;
        }

        /**
         * Sorts the caller's list in place, first by label and then by priority. Collections.sort
         * is stable, so the second sort groups by priority while keeping label order inside each
         * group. For example, A(-1), B(1), C(-1) keep A before C within the -1 group. Each record
         * is then wrapped as a type 2 row with the section's sortKey.
         */
        private List<AppItem> buildSection(List<AppRecord> apps, int priority) {
            List<AppItem> section = new ArrayList<>();
            Collections.sort(apps, new AppLabelComparator(this));
            Collections.sort(apps, new AppPriorityComparator(this));
            for (AppRecord app : apps) {
                AppItem item = new AppItem();
                item.sortKey = priority;
                item.type = 2;
                item.data = app;
                section.add(item);
            }
            return section;
        }


    }
}
