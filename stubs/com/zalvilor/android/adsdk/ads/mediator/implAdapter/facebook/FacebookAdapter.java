// Stand-in for the Facebook Audience Network network's interstitial adapter of the in-house SDK: see StandInAdapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook;

import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInAdapter;

public class FacebookAdapter extends StandInAdapter {
    @Override
    public int getSdkType() {
        return 2;
    }
}
