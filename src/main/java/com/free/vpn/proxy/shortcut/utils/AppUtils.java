/*
 * Static helpers that open screens, URLs, the store page, app settings, a Facebook page and a
 * share sheet, mostly through the application context with FLAG_ACTIVITY_NEW_TASK. The URL openers
 * and the helpers built on openActivity and launchIntent catch and log launch errors, and the two
 * store openers fall back to openUrl. openAppSettings and shareApp let launch errors propagate,
 * and openFacebookPage checks resolution first and shows a toast instead. It also shows a
 * one-button notice when BillingManager is not ready, colors a substring red, converts dp to
 * pixels, and starts a torrent-app scan guarded by a pending flag kept in BaseApplication.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.free.vpn.proxy.shortcut.AboutActivity;
import com.free.vpn.proxy.shortcut.ConnectDiagnoseActitvity;
import com.free.vpn.proxy.shortcut.FAQActivity;
import com.free.vpn.proxy.shortcut.FeedBackActivity;
import com.free.vpn.proxy.shortcut.InnerBrowserActivity;
import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.base.BaseApplication;

import java.util.List;

public class AppUtils {
    public static final String[] requiredPermissions = new String[] {
            Manifest.permission.GET_ACCOUNTS
    };

    public static void openUrl(String url) {
        // The application context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK
        // on the intent or startActivity throws.
        Context context = BaseApplication.getInstance().getApplicationContext();
        Intent intent = null;
        // A URL that no installed app can handle throws inside startActivity; it is only logged,
        // so the caller cannot tell the launch failed.
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL and title travel as the extras "privacy_url" and "title"; those keys must match what
     * the receiving activity reads.
     */
    public static void openInnerBrowser(String url, String title) {
        Context context = BaseApplication.getInstance();
        Intent intent = new Intent(context, InnerBrowserActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("privacy_url", url);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openPlayStore() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri
                .parse("https://play.google.com/store/apps/details?id="
                        + BaseApplication.getInstance().getPackageName()));
        // Pinning the intent to the Play Store package means it fails when that app is absent; the
        // catch then reopens the same web link through openUrl in any browser.
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openUrl("https://play.google.com/store/apps/details?id="
                    + BaseApplication.getInstance().getPackageName());
        }
    }

    /**
     * Same pinned-then-fallback sequence as openPlayStore, but for a caller-supplied store URL.
     */
    public static void openInPlayStore(String url) {
        Context context = BaseApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openUrl(url);
        }
    }

    public static void openFeedback() {
        openActivity(FeedBackActivity.class);
    }

    public static void openAbout() {
        openActivity(AboutActivity.class);
    }

    public static void openFaq(int type) {
        Intent intent = new Intent(BaseApplication.getInstance(), FAQActivity.class);
        // launchIntent replaces the intent's flags but keeps this extra.
        intent.putExtra("faq_type", type);
        launchIntent(intent);
    }

    public static void openConnectDiagnose() {
        openActivity(ConnectDiagnoseActitvity.class);
    }

    /**
     * Takes a raw Class, so any Activity class of this app can be passed; an unregistered class
     * only logs an exception.
     */
    public static void openActivity(Class activity) {
        Context context = BaseApplication.getInstance();
        Intent intent = new Intent(context, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the caller's context and has no try/catch, so a launch failure reaches the caller.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // GINGERBREAD is API 9 and FROYO is API 8, so the two branches cover every SDK level: the
        // details screen by package URI on 9 and up, and the explicit settings component with its
        // legacy package extra on 8 and below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    public static void launchIntent(Intent intent) {
        // setFlags, not addFlags, so any flags the caller set are replaced by NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String FACEBOOK_URL = "https://www.facebook.com/examplepage/";

    /**
     * 启动facebook应用
     */
    public static void openFacebookPage(Context context) {
        String FACEBOOK_PAGE_URI = "fb://page/000000000000000";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(FACEBOOK_PAGE_URI));
        // if FB not supported then go to page by default browser
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the check to activities that take CATEGORY_DEFAULT, which is
        // what startActivity requires for an implicit intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list == null || list.size() == 0) {
            intent.setData(Uri.parse(FACEBOOK_URL));
            list = packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
            if (list == null || list.size() == 0) {
                Toast.makeText(context, context.getString(R.string.no_installed_facebook), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        context.startActivity(intent);
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, "I found a fast VPN, go to download it : " + "https://play.google.com/store/apps/details?id=" + BaseApplication.getInstance().getPackageName());
        intent.setType("text/plain");
        // The share intent is wrapped in a chooser with an empty title.
        context.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Only the first occurrence is colored. For example, with txt "Save 60% now" and target "60%",
     * start is 5 and red covers indices 5 to 8. If the target is absent, plain text is set.
     */
    public static void highlightText(TextView textView, String txt, String targetText) {
        int start = txt.indexOf(targetText);
        if (start == -1) {
            textView.setText(txt);
        } else {
            SpannableStringBuilder style = new SpannableStringBuilder(txt);
            // SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted right after the target also take
            // the color.
            style.setSpan(new ForegroundColorSpan(Color.RED), start, start + targetText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(style);
        }
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns true only when billing is ready. Otherwise it shows a notice dialog and returns
     * false at once, without waiting for the user.
     */
    public static boolean ensurePlayServices(Activity activity) {
        boolean supported = false;
        if (!BillingManager.getInstance(activity).isReady()) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            RelativeLayout customView = (RelativeLayout) inflater.inflate(R.layout.dialog_custom_layout, null);
            TextView title = (TextView) customView.findViewById(R.id.custom_alert_title);
            TextView summary = (TextView) customView.findViewById(R.id.custom_alert_summary);
            Button ok = (Button) customView.findViewById(R.id.custom_alert_negative_button);
            Button cancle = (Button) customView.findViewById(R.id.custom_alert_positive_button);

            // The positive button is hidden, leaving a single OK button; both listeners only
            // dismiss the dialog.
            cancle.setVisibility(View.GONE);
            title.setText(R.string.play_not_support_title);
            summary.setText(R.string.play_not_support_summary);
            ok.setText(R.string.rate_star_ok);
            AlertDialog dlg = new AlertDialog.Builder(activity).create();
            dlg.setContentView(customView);
            ok.setOnClickListener(new DialogDismissClickListener(dlg));
            cancle.setOnClickListener(new DialogCloseClickListener(dlg));
            dlg.setView(customView);
            dlg.show();
        } else {
            supported = true;
        }
        return supported;
    }

    /**
     * Being static synchronized, the check and set below run under the class lock, so two
     * concurrent callers cannot both start a scan. A call made while a scan is pending is dropped,
     * not queued.
     */
    public synchronized static void scanTorrentAppsOnce(Context context) {
        if (BaseApplication.getInstance().isTorrentScanPending()) {
            return;
        }
        // The flag is set before handing off the task; TorrentAppFilterTask clears it when it
        // finishes.
        BaseApplication.getInstance().setTorrentScanPending(true);
        com.a.a.d.a(new TorrentAppFilterTask(context));
    }
}
