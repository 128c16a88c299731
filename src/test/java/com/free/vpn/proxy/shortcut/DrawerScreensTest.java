/*
 * Checks the screens the drawer leads to, each built fresh under Robolectric. Settings and
 * feedback both end by starting MainActivity, which mainOf reads back. Feedback's submit first
 * checks the form content and then the network, and only a full form logs a "feedback" analytics
 * event. The FAQ screen picks its question set from the "faq_type" extra, and the about screen
 * hands the privacy policy URL to the in-app browser.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.SwitchPreference;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.prefs.PrefsUtil;
import com.free.vpn.proxy.shortcut.prefs.SettingsFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    private static String mainOf(android.app.Activity activity) {
        // Throws NullPointerException when nothing was started, which fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsStoresAutoConnectWherePrefsUtilReadsItAndBackGoesToMain() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs pending main-looper work before the settings fragment is looked up by its container
        // id.
        ShadowLooper.idleMainLooper();
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.setting_content);
        ((SwitchPreference) fragment.findPreference("auto_connect")).setChecked(true);
        // Ties the switch's "auto_connect" key to the preference PrefsUtil.isAutoConnect reads;
        // checking the switch alone must make it true.
        assertTrue(PrefsUtil.isAutoConnect());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.setting_toolbar);
        // The toolbar's navigation icon is an ImageButton child with no id of its own, so it is
        // found by type.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), mainOf(activity));
        assertTrue(activity.isFinishing());
    }

    private FeedBackActivity feedback() {
        return Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    @Test
    public void feedbackWithoutNetworkAsksForOneAndEmptyFeedbackSaysSo() {
        FeedBackActivity activity = feedback();
        // With nothing ticked and no message, submit only shows the empty-feedback toast and the
        // screen stays open.
        shadowOf(activity).clickMenuItem(R.id.feedback_submit);
        assertEquals(activity.getString(R.string.feedback_toast_no_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. Once a problem is ticked, the content check
        // passes and the network check is what stops the submit.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.feed_problem_group_q1).performClick();
        shadowOf(activity).clickMenuItem(R.id.feedback_submit);
        assertEquals(activity.getString(R.string.feedback_toast_required), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void feedbackLogsTheJoinedTextAndReturnsToMain() {
        FeedBackActivity activity = feedback();
        activity.findViewById(R.id.feed_problem_group_q2).performClick();
        activity.findViewById(R.id.feed_problem_group_q4).performClick();
        ((EditText) activity.findViewById(R.id.feed_user_email)).setText("user@mail.example");
        ((EditText) activity.findViewById(R.id.feed_problem_message)).setText("slow at night");
        shadowOf(activity).clickMenuItem(R.id.feedback_submit);

        // The event list is read straight off the analytics instance; the newest entry must be the
        // submit.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
        Pair<String, Bundle> last = events.get(events.size() - 1);
        assertEquals("feedback", last.first);
        // The "problem" value joins the "email:" part, each ticked problem's text in order and the
        // "others:" message with '&'.
        assertEquals("email:user@mail.example&Connection is slow&Too many ads&others:slow at night",
                last.second.getString("problem"));
        assertEquals(activity.getString(R.string.feedback_toast_thank), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), mainOf(activity));
    }

    private ExpandableListView faq(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class).putExtra("faq_type", type);
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class, intent).setup().get();
        return (ExpandableListView) activity.findViewById(R.id.faq_list);
    }

    @Test
    public void faqListsTheGeneralOrTheVipQuestionsAndExpandsToTheAnswer() {
        // Type 1 lists 10 general questions and type 2 lists 2 VIP questions.
        ExpandableListView general = faq(1);
        assertEquals(10, general.getExpandableListAdapter().getGroupCount());
        assertEquals("Is Free VPN Proxy safe?", general.getExpandableListAdapter().getGroup(6));

        ExpandableListView vip = faq(2);
        assertEquals(2, vip.getExpandableListAdapter().getGroupCount());
        // Measuring and laying out at 480x800 creates the group rows, so getChildAt(0) has a view
        // to click.
        vip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        vip.layout(0, 0, 480, 800);
        vip.performItemClick(vip.getChildAt(0), 0, 0);
        assertTrue(vip.isGroupExpanded(0));
        // The answer view is built straight from the adapter for group 0, child 0, instead of
        // being found among the list's children.
        TextView answer = (TextView) vip.getExpandableListAdapter().getChildView(0, 0, true, null, vip);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.vip_a1), answer.getText().toString());
    }

    @Test
    public void aboutPrivacyPolicyOpensTheInAppBrowserOnThePolicy() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.about_privacy_policy).performClick();
        // The browser intent is taken from the application's started-activity queue.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InnerBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.getString(R.string.privacy_policy_url), started.getStringExtra("privacy_url"));
    }
}
