// Stand-in for MoPub native ads (com.mopub.nativeads.NativeAd): draws its title, text and call to action into
// the layout its ViewBinder names. No network tracks the prepared view here.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeAd {
    private ViewBinder viewBinder;
    private String title;
    private String text;
    private String callToAction;

    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    public void prepare(View view) {
    }

    /**
     * Only the three text views are filled; icon and main image views stay as inflated.
     */
    public void renderAdView(View view) {
        setText(view, viewBinder.titleId, title);
        setText(view, viewBinder.textId, text);
        setText(view, viewBinder.callToActionId, callToAction);
    }

    private static void setText(View view, int id, String value) {
        View target = view.findViewById(id);
        if (target instanceof TextView) {
            ((TextView) target).setText(value);
        }
    }
}
