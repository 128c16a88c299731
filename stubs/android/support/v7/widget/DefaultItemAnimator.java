// Stand-in for the Android support library's DefaultItemAnimator (android.support.v7.widget): the
// RecyclerView stand-in changes rows without animation.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
