package com.free.vpn.proxy.shortcut.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void billingBack() {
        d.setAvailable(true);
    }

    @Test
    public void rateOpensTheStoreListingInTheMarketAppFirst() {
        AppUtils.openPlayStore();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", started.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), started.getDataString());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.shareApp(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void facebookFallsBackToTheWebPageAndToAToastWhenNothingOpensIt() {
        AppUtils.openFacebookPage(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_installed_facebook), ShadowToast.getTextOfLatestToast());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        AppUtils.openFacebookPage(app);
        assertEquals("https://www.facebook.com/examplepage/", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutBillingPlayServicesShowsTheNotSupportedDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        d.setAvailable(false);
        assertFalse(AppUtils.ensurePlayServices(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.play_not_support_title),
                ((TextView) dialog.findViewById(R.id.custom_alert_title)).getText().toString());
        dialog.findViewById(R.id.custom_alert_negative_button).performClick();
        assertFalse(dialog.isShowing());

        d.setAvailable(true);
        BillingManager.getInstance(activity).ensureSetup();
        assertTrue(AppUtils.ensurePlayServices(activity));
    }
}
