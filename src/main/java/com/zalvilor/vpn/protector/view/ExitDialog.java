/*
 * Puts the recommend_protect_alert layout into a dialog; the setters fill its views and wire its
 * two buttons to the listener interfaces. The content is set in the constructor, so the setters
 * can be called right after construction.
 */
package com.zalvilor.vpn.protector.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilor.vpn.protector.R;

/**
 * Asks whether to leave a screen: icon, title, message, a leave button and a stay button. The Back
 * key is passed on to the activity, which decides what it means while the dialog shows.
 */
public class ExitDialog extends Dialog {
    private final Activity activity;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.recommend_protect_alert);
    }

    public void setIcon(int drawableRes) {
        ((ImageView) findViewById(R.id.recommend_alert_img)).setImageResource(drawableRes);
    }

    /**
     * This overload takes a String and writes the layout's title view. A call whose argument is
     * typed as CharSequence or a resource id reaches Dialog's own setTitle instead.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.recommend_alert_title)).setText(title);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.recommend_alert_tip)).setText(message);
    }

    /**
     * The left button is the cancel_btn view and calls onLeave. The listener is called without a
     * null check, so it must not be null.
     */
    public void setLeftButton(String text, final LeaveListener listener) {
        TextView button = (TextView) findViewById(R.id.cancel_btn);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeave();
            }
        });
    }

    /**
     * The right button is the later_btn view and calls onProtectNow; the same non-null rule
     * applies.
     */
    public void setRightButton(String text, final ProtectNowListener listener) {
        TextView button = (TextView) findViewById(R.id.later_btn);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProtectNow();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Dialog's default back handling, which would cancel the dialog, does not run. The dialog
        // stays open unless the activity dismisses it.
        activity.onBackPressed();
    }

    public interface LeaveListener {
        void onLeave();
    }

    public interface ProtectNowListener {
        void onProtectNow();
    }
}
