// Stand-in for the Android support library's AlertDialog (android.support.v7.app), on the framework
// AlertDialog.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Gives a bare dialog; the support library's create applies the builder's title, message
         * and buttons.
         */
        public AlertDialog create() {
            return new AlertDialog(context);
        }
    }
}
