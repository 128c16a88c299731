/*
 * Boots the app's launcher activity under Robolectric with native graphics, draws its window into
 * a 480×800 bitmap, saves that as a PNG and prints every visible, non-empty text. The VPN tunnel
 * service's binder is registered before the activity is built. The launcher activity is then taken
 * through its full lifecycle and the main looper is drained before anything is measured.
 * collectTexts walks the view tree depth-first, so the texts come out in tree order.
 */
package com.free.vpn.proxy.shortcut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anchorfree.hydrasdk.vpnservice.VpnTunnelService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): runs the application and its launcher activity under Robolectric
 * with the stand-ins, prints the texts the screen shows and writes target/main-screen.png.
 * Its name keeps it out of the normal test run: mvn test -Dtest=MainScreenStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stand-in VPN service, bound as the system would bind it.
        IBinder binder = Robolectric.setupService(VpnTunnelService.class).onBind(new Intent());
        // Any bindService call for this component now receives this binder. It has to happen
        // before the activity is built, since a bind made during setup() would otherwise find
        // nothing registered.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnTunnelService.class), binder);
        // The activity is looked up from the manifest's launcher entry rather than named. If the
        // package has no launcher, this is null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the work posted to the main thread during setup, such as service-connection
        // callbacks, so the screen is captured in its settled state.
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        // Measure and layout are done by hand at exactly 480×800 because no real window gives the
        // decor view a size here. Without them the view stays 0×0 and draws nothing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        // The bitmap matches the layout size. Drawing into it yields real pixels only because the
        // class runs in NATIVE graphics mode.
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the working directory, the module root under Maven.
        // The target directory must already exist, or FileOutputStream throws.
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("Screen texts:" + texts);
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Depth-first, in child order, with one indented line per text. A view that is INVISIBLE or
     * GONE prunes its whole subtree.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button are included too, but only when they hold at least
        // one character.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
