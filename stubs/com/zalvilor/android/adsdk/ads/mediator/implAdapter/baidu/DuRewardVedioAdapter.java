// Stand-in for the DU (baidu) network's reward video adapter of the in-house SDK: see StandInRewardAdapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu;

import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInRewardAdapter;

public class DuRewardVedioAdapter extends StandInRewardAdapter {
}
