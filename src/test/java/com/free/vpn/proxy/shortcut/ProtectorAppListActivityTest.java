/*
 * Tests ProtectorAppListActivity: starting PrivacyService, grouping rows into a count header and
 * sections, toggling protection by click, search filtering, and finishing with a toast. The test
 * instance subscribes itself to EventBus around each test and records each ProviderEvent as
 * type:package. Apps are installed through TestApps. Because the list fills and filters
 * asynchronously, checks poll with TestApps.waitFor until the progress bar is gone or the rows
 * match. rows() and row() read only the laid-out children, in screen order.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.service.PrivacyService;
import com.zalvilor.vpn.protector.TestApps;
import com.zalvilor.vpn.protector.function.AppProtectManager;
import com.zalvilor.vpn.protector.function.ProviderEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtectorAppListActivityTest {
    /**
     * Filled by onEvent, for example with 1:com.whatsapp once Chat is protected.
     */
    public final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ProviderEvent event) {
        events.add(event.type + ":" + event.packageName);
    }

    @Before
    public void register() {
        // EventBus rejects a register call on a class with no @Subscribe method, so onEvent must
        // stay.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** The texts of the rows, top to bottom: counts, section titles and app labels. */
    private static List<String> rows(ProtectorAppListActivity activity) {
        List<String> texts = new ArrayList<>();
        // The rows are the children of recycler_view's first child, not of recycler_view itself.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The row kind is chosen by which id it holds. The header shows total/protected, such
            // as 3/1, app rows show their label, and any other row shows its section title.
            if (row.findViewById(R.id.tv_total_app) != null) {
                texts.add(text(row, R.id.tv_total_app) + "/" + text(row, R.id.tv_protector_app));
            } else if (row.findViewById(R.id.tv_app_label) != null) {
                texts.add(text(row, R.id.tv_app_label));
            } else {
                texts.add(text(row, R.id.tv_category_title));
            }
        }
        return texts;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches text containing the label, ignoring case. The first match's
     * grandparent is taken as the row. A label that is not on screen makes get(0) throw.
     */
    private static View row(ProtectorAppListActivity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.recycler_view).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent().getParent();
    }

    @Test
    public void listsAppsFlipsProtectionSearchesAndToastsOnLeaving() throws InterruptedException {
        TestApps.install("com.whatsapp", "Chat");
        TestApps.install("com.example.alpha", "Alpha");
        TestApps.install("com.example.notes", "Notes");
        // Notes is protected before the activity opens, so the header starts at 3/1. The events
        // list is cleared afterwards so only events caused inside the activity are recorded.
        new AppProtectManager(RuntimeEnvironment.getApplication()).enableApp("com.example.notes");
        events.clear();
        final ProtectorAppListActivity activity = Robolectric.buildActivity(ProtectorAppListActivity.class).setup().get();
        assertEquals(PrivacyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        TestApps.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Chat appears under Recommended. Under Apps, the protected Notes comes ahead of Alpha.
        assertEquals(Arrays.asList("3/1", "Recommended", "Chat", "Apps", "Notes", "Alpha"), rows(activity));
        assertEquals("Keeps your chats private", text(row(activity, "Chat"), R.id.tv_app_descroption));

        // One click on Chat produces one type-1 event, stores Chat as protected and moves the
        // header to 3/2.
        row(activity, "Chat").performClick();
        assertEquals(Arrays.asList("1:com.whatsapp"), events);
        assertTrue(new AppProtectManager(activity).getProtectedApps().contains("com.whatsapp"));
        assertEquals("3/2", rows(activity).get(0));

        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("no", false);
        TestApps.waitFor(() -> rows(activity).equals(Arrays.asList("Notes")));
        search.collapseActionView();
        // Collapsing the search brings back all six rows, but the 100 ms idle is still needed
        // before their order is final.
        TestApps.waitFor(() -> rows(activity).size() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the re-sort after collapsing
        assertEquals(Arrays.asList("3/2", "Recommended", "Chat", "Apps", "Notes", "Alpha"), rows(activity));

        ArrayList<View> done = new ArrayList<>();
        // The done button is found by content description, so it must carry the protector_done
        // string as its description.
        activity.findViewById(R.id.toolbar).findViewsWithText(done, activity.getString(R.string.protector_done), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        done.get(0).performClick();
        // Leaving after a protection change finishes the activity and toasts app_modified.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.app_modified), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNullFilterRestoresEveryRow() throws InterruptedException {
        TestApps.install("com.example.alpha", "Alpha");
        TestApps.install("com.example.notes", "Notes");
        final ProtectorAppListActivity activity = Robolectric.buildActivity(ProtectorAppListActivity.class).setup().get();
        TestApps.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Filter.filter works on a worker thread and publishes later, hence the polling on both
        // filter calls.
        activity.adapter.getFilter().filter("no");
        TestApps.waitFor(() -> rows(activity).equals(Arrays.asList("Notes")));
        activity.adapter.getFilter().filter(null);
        TestApps.waitFor(() -> rows(activity).size() == 4);
    }
}
