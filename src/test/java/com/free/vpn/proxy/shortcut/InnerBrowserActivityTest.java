/*
 * Opens the in-app browser with a URL in "privacy_url" and a title in "title", then reads the
 * WebView's last loaded URL and the toolbar title. A well-formed URL loads as given under the
 * given title, and one the screen rejects is replaced by a fixed home page.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InnerBrowserActivityTest {
    private InnerBrowserActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerBrowserActivity.class)
                .putExtra("privacy_url", url).putExtra("title", "Privacy policy");
        return Robolectric.buildActivity(InnerBrowserActivity.class, intent).setup().get();
    }

    private String loadedUrl(InnerBrowserActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.inner_browser_webview)).getLastLoadedUrl();
    }

    @Test
    public void opensTheGivenUrlUnderTheGivenTitle() {
        InnerBrowserActivity activity = open("https://example.com/privacy.html");
        assertEquals("https://example.com/privacy.html", loadedUrl(activity));
        assertEquals("Privacy policy", ((Toolbar) activity.findViewById(R.id.inner_browser_toolbar)).getTitle().toString());
    }

    @Test
    public void malformedUrlFallsBackToTheHomePage() {
        assertEquals("https://www.google.com", loadedUrl(open("example.com/no scheme")));
    }
}
