package android.support.design.internal;

import android.support.transition.aa;
import android.support.transition.aj;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.ViewGroup;

class b_2 extends a_2 {

    private final aj a = new android.support.transition.a_2();

    b_2() {
        this.a.a(0);
        this.a.a(115L);
        this.a.a(new FastOutSlowInInterpolator());
        this.a.a(new n());
    }

    @Override
    void a(ViewGroup viewGroup) {
        aa.a(viewGroup, this.a);
    }
}
