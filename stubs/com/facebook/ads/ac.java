// Stand-in for Facebook Audience Network's native ad base (com.facebook.ads, shrunk name ac): e()/f() icon and
// cover image (a() = URL), h() title, j() body, k() call to action, x() unregisterView, a(View, List) register
// the clickable views. A click on a registered view runs onClick, which the stand-in adapter sets.
package com.facebook.ads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ac {
    private final String title;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final Image cover;
    private final List<View> registered = new ArrayList<>();
    public Runnable onClick;

    public ac(String title, String body, String callToAction, String iconUrl, String coverUrl) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = iconUrl == null ? null : new Image(iconUrl);
        this.cover = coverUrl == null ? null : new Image(coverUrl);
    }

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
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }

    public void a(View view, List<View> clickableViews) {
        x();
        for (View clickable : clickableViews) {
            registered.add(clickable);
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClick != null) {
                        onClick.run();
                    }
                }
            });
        }
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String a() {
            return url;
        }
    }
}
