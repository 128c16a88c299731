// Stand-in for the AdMob network's interstitial adapter of the in-house SDK: see StandInAdapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob;

import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInAdapter;

public class AdmobAdapter extends StandInAdapter {
    @Override
    public int getSdkType() {
        return 1;
    }
}
