// Stand-in for the Android support library's AlertDialog under its shrunk name m (builder m.a_2).
package android.support.v7.app;

import android.content.Context;

public class m extends AlertDialog {
    m(Context context) {
        super(context);
    }

    public static class a_2 extends AlertDialog.Builder {
        public a_2(Context context) {
            super(context);
        }

        @Override
        public m b() {
            return new m(context);
        }
    }
}
