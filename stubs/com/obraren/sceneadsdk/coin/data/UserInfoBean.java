// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the SDK account's user info.
package com.obraren.sceneadsdk.coin.data;

public class UserInfoBean {
    private CoinBean userCoin;
    private double balance;

    public CoinBean getUserCoin() {
        return userCoin;
    }

    public double getBalance() {
        return balance;
    }
}
