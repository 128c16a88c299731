/*
 * Checks two AppUtils helpers: opening the Facebook page falls back to a browser, and the Play
 * Services check shows a not-supported dialog when billing is off. Billing availability is a
 * static switch on d, so the After method turns it back on for later tests.
 */
package com.free.vpn.proxy.shortcut.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.zalvilor.android.googleplay.a.d;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void billingBack() {
        d.setAvailable(true);
    }

    @Test
    public void facebookFallsBackToTheWebPage() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage/"));
        // Registers a browser as the activity for the page's https URL, so the helper's fallback
        // has something to start.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        AppUtils.openFacebookPage(app);
        // The started intent must carry the web URL itself.
        assertEquals("https://www.facebook.com/examplepage/", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutBillingPlayServicesShowsTheNotSupportedDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With billing unavailable, the check returns false and shows the custom alert titled
        // play_not_support_title.
        d.setAvailable(false);
        assertFalse(AppUtils.ensurePlayServices(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.play_not_support_title),
                ((TextView) dialog.findViewById(R.id.custom_alert_title)).getText().toString());
        // The negative button dismisses the dialog.
        dialog.findViewById(R.id.custom_alert_negative_button).performClick();
        assertFalse(dialog.isShowing());

        d.setAvailable(true);
        // Billing setup runs again after availability is restored, and only then is the check
        // expected to pass.
        BillingManager.getInstance(activity).ensureSetup();
        assertTrue(AppUtils.ensurePlayServices(activity));
    }
}
