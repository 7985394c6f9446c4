/*
 * Stores a signed-in account in ObjectBox: access token, user id, phone, profile data, wx and qq
 * ids and nicknames, login flags and the time of the last operation. The full constructor and
 * updateUser both stamp lastOperationTime with the current time, which decides the current user
 * among stored rows. setLastOperationTime lets callers set that time directly. updateUser copies
 * another User's account fields into this one, so the ObjectBox id stays the same.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The signed-in account as stored on the phone; the one with the latest lastOperationTime is the
 * current user.
 */
@Entity
public class User {

    @Id
    long id;
    String accessToken;
    String userId;
    String phone;
    String unionAuth;
    String nickname;
    int gender;
    String avatarUrl;
    String wxUnionId;
    String wxNickname;
    String qqOpenId;
    String qqNickname;
    int quickEditFlag;
    boolean isLogin;
    /**
     * isSignIn has no getter or setter, so it changes only through updateUser.
     */
    int isSignIn;
    /**
     * Milliseconds from System.currentTimeMillis. The row with the largest value counts as the
     * current user.
     */
    long lastOperationTime;

    public User() {
    }

    public User(String accessToken, String userId, String phone, String nickname, int gender, String avatarUrl,
                int quickEditFlag, boolean isLogin) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.phone = phone;
        this.nickname = nickname;
        this.gender = gender;
        this.avatarUrl = avatarUrl;
        this.quickEditFlag = quickEditFlag;
        this.isLogin = isLogin;
        // A newly built user carries the time of its creation, so once it is saved it is the most
        // recent row.
        this.lastOperationTime = System.currentTimeMillis();
    }

    /**
     * Takes over the account data of the given user, keeps this row's id and stamps the operation
     * time.
     */
    public User updateUser(User user) {
        // Every field except id and lastOperationTime is copied, including the token and login
        // state, so a null in the argument clears the stored value.
        accessToken = user.accessToken;
        userId = user.userId;
        phone = user.phone;
        unionAuth = user.unionAuth;
        nickname = user.nickname;
        gender = user.gender;
        avatarUrl = user.avatarUrl;
        wxUnionId = user.wxUnionId;
        wxNickname = user.wxNickname;
        qqOpenId = user.qqOpenId;
        qqNickname = user.qqNickname;
        quickEditFlag = user.quickEditFlag;
        isLogin = user.isLogin;
        isSignIn = user.isSignIn;
        // Stamped with the time of this call, not copied from the argument, so an updated row
        // becomes the most recent one.
        lastOperationTime = System.currentTimeMillis();
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public void setQuickEditFlag(int quickEditFlag) {
        this.quickEditFlag = quickEditFlag;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setLastOperationTime(long lastOperationTime) {
        this.lastOperationTime = lastOperationTime;
    }
}
