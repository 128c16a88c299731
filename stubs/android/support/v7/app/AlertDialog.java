// Stand-in for the Android support library's AlertDialog (android.support.v7.app), on the framework
// AlertDialog. Shrunk names: Builder.b() = create(), a(View) = setView(View).
package android.support.v7.app;

import android.content.Context;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public void a(View view) {
        setView(view);
    }

    public static class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AlertDialog b() {
            return new AlertDialog(context);
        }
    }
}
