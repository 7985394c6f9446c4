/*
 * Adds three string fields to JddRequestData: coin detail id, coin detail type and business type.
 * Each is read and written through a plain getter and setter, and each stays null until set.
 */
package com.obraren.jdd.entity.request;

import com.obraren.jdd.http.JddRequestData;

public class NewUserCoinDouble extends JddRequestData {
    private String coinDetailId;
    private String coinDetailType;
    private String businessType;

    public String getCoinDetailId() {
        return coinDetailId;
    }

    public void setCoinDetailId(String coinDetailId) {
        this.coinDetailId = coinDetailId;
    }

    public String getCoinDetailType() {
        return coinDetailType;
    }

    public void setCoinDetailType(String coinDetailType) {
        this.coinDetailType = coinDetailType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
