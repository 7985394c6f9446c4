/*
 * Serializable bean for the new-user dialog's content: a reward type and success flag, coin and
 * money amounts, tip and message text, and three fields prefixed with double. It holds values
 * only; nothing is computed or validated.
 */
package com.obraren.jdd.entity;

import java.io.Serializable;

public class NewUserDialogInfo implements Serializable {

    /**
     * successUser, type and isShowMsg are ints that default to 0; this class gives their values no
     * meaning.
     */
    private int successUser;
    private int type;

    /**
     * Unlike CoinAwardInfo, the strings here start as null, so callers must handle a null from any
     * getter until a value is set.
     */
    private String coin;
    private String rewardTips;
    private String money;
    /**
     * The three double-prefixed fields are separate strings; nothing here keeps them consistent
     * with each other.
     */
    private String doubleBusinessType;
    private String doubleCoinDetailId;
    private String doubleCoinDetailType;
    private String message;
    /**
     * An int, not a boolean, exposed through getIsShowMsg and setIsShowMsg.
     */
    private int isShowMsg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getRewardTips() {
        return rewardTips;
    }

    public void setRewardTips(String rewardTips) {
        this.rewardTips = rewardTips;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDoubleBusinessType() {
        return doubleBusinessType;
    }

    public void setDoubleBusinessType(String doubleBusinessType) {
        this.doubleBusinessType = doubleBusinessType;
    }

    public String getDoubleCoinDetailId() {
        return doubleCoinDetailId;
    }

    public void setDoubleCoinDetailId(String doubleCoinDetailId) {
        this.doubleCoinDetailId = doubleCoinDetailId;
    }

    public String getDoubleCoinDetailType() {
        return doubleCoinDetailType;
    }

    public void setDoubleCoinDetailType(String doubleCoinDetailType) {
        this.doubleCoinDetailType = doubleCoinDetailType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSuccessUser() {
        return successUser;
    }

    public void setSuccessUser(int successUser) {
        this.successUser = successUser;
    }

    public int getIsShowMsg() {
        return isShowMsg;
    }

    public void setIsShowMsg(int isShowMsg) {
        this.isShowMsg = isShowMsg;
    }

}
