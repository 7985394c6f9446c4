// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the floating view of the
// reward-download task. No download task runs here, so it is empty and lets touches through.
package com.obraren.sceneadsdk.ad.reward_download.view;

import android.content.Context;
import android.widget.FrameLayout;

public class RewardDownloadTaskFloatView extends FrameLayout {
    public RewardDownloadTaskFloatView(Context context) {
        super(context);
    }
}
