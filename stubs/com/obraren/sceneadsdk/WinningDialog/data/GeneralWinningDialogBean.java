// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the reward dialog's data.
package com.obraren.sceneadsdk.WinningDialog.data;

public class GeneralWinningDialogBean {
    private int reward;
    private int isShowDoubleBtn;
    private String position;
    private int isShowMoreBtn;
    private String startFrom;
    private String coinFrom;
    private int moreBtnJumpType;
    private String multiple;
    private String moreBtnText;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setIsShowDoubleBtn(int isShowDoubleBtn) {
        this.isShowDoubleBtn = isShowDoubleBtn;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setIsShowMoreBtn(int isShowMoreBtn) {
        this.isShowMoreBtn = isShowMoreBtn;
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public void setMoreBtnJumpType(int moreBtnJumpType) {
        this.moreBtnJumpType = moreBtnJumpType;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public String getMoreBtnText() {
        return moreBtnText;
    }

    public void setMoreBtnText(String moreBtnText) {
        this.moreBtnText = moreBtnText;
    }
}
