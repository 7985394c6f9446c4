/*
 * Carries the fields of an update-check request on top of the shared JddRequestData: a sub type, a
 * url, a_oId, an advert key and a channel, each with plain accessors.
 */
package com.obraren.jdd.entity.request;

import com.obraren.jdd.http.JddRequestData;

public class CheckUpdateRequest extends JddRequestData {
    private String subType;
    private String url;
    private String a_oId;
    private String advertKey;
    /**
     * Boxed Integer, so it stays null until set instead of defaulting to 0.
     */
    private Integer activity_channel;

    public String getA_oId() {
        return a_oId;
    }

    public String getAdvertKey() {
        return advertKey;
    }

    public String getSubType() {
        return subType;
    }

    public void setA_oId(String a_oId) {
        this.a_oId = a_oId;
    }

    public void setAdvertKey(String advertKey) {
        this.advertKey = advertKey;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * url has a setter but no getter in this class.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getActivity_channel() {
        return activity_channel;
    }

    public void setActivity_channel(Integer activity_channel) {
        this.activity_channel = activity_channel;
    }
}
