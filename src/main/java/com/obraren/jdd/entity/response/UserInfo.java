/*
 * Read-only account record: ids, access token, phone and profile fields, QQ and WeChat ids, and
 * counters for medals, score and sign-in. There are no setters, so values only arrive from
 * outside. A missing int, long or boolean reads as 0 or false, and a missing string reads as null.
 */
package com.obraren.jdd.entity.response;

/**
 * The account data the server returns on login and on the user-info request.
 */
public class UserInfo {

    private String id;
    /**
     * Returned as stored; this class never changes it after the answer is read.
     */
    private String accessToken;
    private String phone;
    private String nickname;
    private int gender;
    private String headImg;
    private String qqOpenid;
    private String wxUnionid;
    private int quickEditFlag;
    private int isNew;
    /**
     * budget and medalCount are strings, not numbers, so parse them before doing arithmetic.
     */
    private String budget;
    private String medalCount;
    private int isMedalRemind;
    /**
     * currentScore and signInDay are longs, while the other counters are ints.
     */
    private long currentScore;
    private boolean collectScore;
    private long signInDay;
    /**
     * Its getter is getIsSignIn, not isSignIn.
     */
    private boolean isSignIn;

    public String getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getQqOpenid() {
        return qqOpenid;
    }

    public String getWxUnionid() {
        return wxUnionid;
    }

    public int getQuickEditFlag() {
        return quickEditFlag;
    }

    /**
     * 1 when this login created the account.
     */
    public int getIsNew() {
        // Any other value, including 0 when the field is absent, means an existing account.
        return isNew;
    }

    public String getBudget() {
        return budget;
    }

    public String getMedalCount() {
        return medalCount;
    }

    public int getIsMedalRemind() {
        return isMedalRemind;
    }

    public long getCurrentScore() {
        return currentScore;
    }

    public boolean getCollectScore() {
        return collectScore;
    }

    public long getSignInDay() {
        return signInDay;
    }

    public boolean getIsSignIn() {
        return isSignIn;
    }
}
