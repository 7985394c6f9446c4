/*
 * Serializable holder for a coin reward result: the reward and its unit, a total, an exchange
 * amount, button text, two ad fields and an auto-add flag. It does no computation, and every value
 * is stored as given. Being Serializable, it can be put in an Intent or Bundle.
 */
package com.obraren.jdd.entity;

import java.io.Serializable;

public class CoinAwardInfo implements Serializable {


    /**
     * Every string starts empty rather than null, so getters return an empty string until a setter
     * stores something else, null included.
     */
    private String reward = "";
    private String rewardUnit = "";
    /**
     * Defaults to false until set.
     */
    private boolean autoAddVideoAward;
    /**
     * Totals and amounts are kept as strings; nothing here parses or checks them as numbers.
     */
    private String allCoin = "";
    private String exchangeMoney = "";
    private String btnContent = "";
    private String flowAd = "";
    private String videoAd = "";

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public boolean isAutoAddVideoAward() {
        return autoAddVideoAward;
    }

    public void setAutoAddVideoAward(boolean autoAddVideoAward) {
        this.autoAddVideoAward = autoAddVideoAward;
    }

    public String getAllCoin() {
        return allCoin;
    }

    public void setAllCoin(String allCoin) {
        this.allCoin = allCoin;
    }

    public String getExchangeMoney() {
        return exchangeMoney;
    }

    public void setExchangeMoney(String exchangeMoney) {
        this.exchangeMoney = exchangeMoney;
    }

    public String getBtnContent() {
        return btnContent;
    }

    public void setBtnContent(String btnContent) {
        this.btnContent = btnContent;
    }

    public String getFlowAd() {
        return flowAd;
    }

    public void setFlowAd(String flowAd) {
        this.flowAd = flowAd;
    }

    public String getVideoAd() {
        return videoAd;
    }

    public void setVideoAd(String videoAd) {
        this.videoAd = videoAd;
    }
}
