// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the view side of the game red packet.
package com.obraren.sceneadsdk.ad.loader.bqgame;

public interface RedPacketView {
    void setProgress(float progress);

    void setEnable(boolean enable);

    void setEnableCount(int count);
}
