// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the sign-in reward dialog's data.
package com.obraren.sceneadsdk.signInDialog.data;

// fastjson fills it through its setters.
public class SignInDialogBean {
    private int reward;
    private int signDay;
    private String rmb;
    private String rewardUnit;
    private boolean showDouble;
    private String fromTitle;
    private String coinFrom;

    public int getReward() {
        return reward;
    }

    public int getSignDay() {
        return signDay;
    }

    public String getRmb() {
        return rmb;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public boolean isShowDouble() {
        return showDouble;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public void setShowDouble(boolean showDouble) {
        this.showDouble = showDouble;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }
}
