// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): keeps the rewards that the
// next reward dialog settles.
package com.obraren.sceneadsdk.WinningDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.RedPacketReward;

public class WinningDialogHelper {
    private static final List<RedPacketReward> sRewards = new ArrayList<>();

    public static synchronized void addReward(RedPacketReward reward) {
        sRewards.add(reward);
    }
}
