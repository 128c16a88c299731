// Stand-in for Facebook Audience Network's native ad base (com.facebook.ads, shrunk name ac): e()/f() icon and
// cover image (a() = URL), h() title, j() body, k() call to action, x() unregisterView, a(View, List) register
// the clickable views, which no network tracks here.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class ac {
    private String title;
    private String body;
    private String callToAction;
    private Image icon;
    private Image cover;

    public Image e() {
        return icon;
    }

    public Image f() {
        return cover;
    }

    public String h() {
        return title;
    }

    public String j() {
        return body;
    }

    public String k() {
        return callToAction;
    }

    public void x() {
    }

    public void a(View view, List<View> clickableViews) {
    }

    public static class Image {
        private String url;

        public String a() {
            return url;
        }
    }
}
