// Stand-in for the DU (baidu) network's interstitial adapter of the in-house SDK: see StandInAdapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu;

import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInAdapter;

public class DuAdapter extends StandInAdapter {
    @Override
    public int getSdkType() {
        return 9;
    }
}
