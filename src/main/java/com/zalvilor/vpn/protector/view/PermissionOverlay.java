/*
 * Adds a bottom-anchored view to the window manager as an overlay and removes it on hide or on a
 * tap. The showing flag records whether addView succeeded. Because of it, hide removes only a view
 * that was really added, and repeated hides do nothing.
 */
package com.zalvilor.vpn.protector.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zalvilor.vpn.protector.R;

/**
 * A guide window laid over the system's usage-access settings, telling the user what to switch on.
 * A tap on it hides it.
 */
public class PermissionOverlay {
    private final WindowManager windowManager;
    private final View view;
    private boolean showing;

    public PermissionOverlay(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = View.inflate(context, R.layout.permission_guide_window, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public boolean isShowing() {
        return showing;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        // From Android O on, apps must use TYPE_APPLICATION_OVERLAY because TYPE_PHONE is refused
        // there. FLAG_NOT_FOCUSABLE lets key input reach the window below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        try {
            windowManager.addView(view, params);
            // Set only after addView returns, so a failed add leaves the overlay marked hidden.
            showing = true;
        } catch (RuntimeException e) {
            // No overlay permission: the settings screen shows without the guide.
            e.printStackTrace();
        }
    }

    public void hide() {
        if (showing) {
            showing = false;
            windowManager.removeView(view);
        }
    }
}
