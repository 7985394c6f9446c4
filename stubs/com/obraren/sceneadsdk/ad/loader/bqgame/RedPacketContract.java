// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the presenter side of the game red packet.
package com.obraren.sceneadsdk.ad.loader.bqgame;

public interface RedPacketContract {
    void startProgress();

    void claimRedPacket();

    void detachView();

    void refresh();

    void collectReward();
}
