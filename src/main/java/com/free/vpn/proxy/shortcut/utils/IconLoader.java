/*
 * Finds a country's flag drawable by name. Names longer than two characters fall back to
 * "ser_default", and the name is lowercased and looked up as a drawable in the app's package. Any
 * exception in this path, such as a missing resource or a null name, is caught, so loadIcon
 * returns null and callers must handle that.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class IconLoader {

    /**
     * 返回国家图标，同时处理找不到图标的问题
     */
    public static Drawable loadIcon(Context context, String countryName) {
        Drawable drawable = null;
        if (context != null) {
            Context context_application = context.getApplicationContext();
            try {
                // For example, "US" looks up "us", while any longer name, such as a default-server
                // code, looks up "ser_default".
                if (countryName.length() > 2) {
                    countryName = "ser_default";
                }
                int resId = getIconResId(context_application, countryName.toLowerCase());
                drawable = loadDrawable(context_application, resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * 获取对应国家的图标id
     */
    private static int getIconResId(Context context, String iconName) {
        int res = -1;
        // Returns -1 for a null context. loadIcon never takes this branch because it checks the
        // context first.
        if (context == null) {
            return res;
        }

        final Context context_application = context.getApplicationContext();
        final Resources resources = context_application.getResources();
        final String package_name = context_application.getPackageName();

        // getIdentifier returns 0 when no drawable has that name. Loading id 0 then throws, and
        // loadIcon catches it.
        res = resources.getIdentifier(iconName, "drawable", package_name);

        return res;
    }

    /**
     * 加载图标资源
     */
    public static Drawable loadDrawable(Context context, int res_id) {
        Context context_application = context.getApplicationContext();
        // Lollipop and later go through ContextCompat. Older versions use Resources.getDrawable
        // without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ContextCompat.getDrawable(context_application, res_id);
        } else {
            return context_application.getResources().getDrawable(res_id);
        }
    }
}
