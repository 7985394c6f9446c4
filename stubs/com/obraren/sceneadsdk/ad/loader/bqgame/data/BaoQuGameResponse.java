// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the game red-packet state the SDK service answers.
package com.obraren.sceneadsdk.ad.loader.bqgame.data;

public class BaoQuGameResponse {
    private boolean exitPopupSwitch;
    private boolean redPacketSwitch;
    private int enableRedPacketCount;
    private int obtainableRedPacketCount;
    private int redPacketCoin;
    private int redPacketMultiple;
    private String redPacketBusinessId;
    private String redPacketId;

    public boolean isExitPopupSwitch() {
        return exitPopupSwitch;
    }

    public boolean isRedPacketSwitch() {
        return redPacketSwitch;
    }

    public int getEnableRedPacketCount() {
        return enableRedPacketCount;
    }

    public int getObtainableRedPacketCount() {
        return obtainableRedPacketCount;
    }

    public int getRedPacketCoin() {
        return redPacketCoin;
    }

    public int getRedPacketMultiple() {
        return redPacketMultiple;
    }

    public String getRedPacketBusinessId() {
        return redPacketBusinessId;
    }

    public String getRedPacketId() {
        return redPacketId;
    }
}
