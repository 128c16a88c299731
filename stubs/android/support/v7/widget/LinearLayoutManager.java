// Stand-in for the Android support library's LinearLayoutManager (android.support.v7.widget). The
// RecyclerView stand-in always lays its rows out vertically, which is what the app asks for.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    /**
     * Ignores reverseLayout, which the support library honours.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
