// Stand-in for the MoPub network's interstitial adapter of the in-house SDK: see StandInAdapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub;

import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInAdapter;

public class MoPubAdapter extends StandInAdapter {
    @Override
    public int getSdkType() {
        return 4;
    }
}
