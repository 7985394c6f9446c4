// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the user's coins.
package com.obraren.sceneadsdk.coin.data;

public class CoinBean {
    private int coin;
    private int todayCoin;

    public int getCoin() {
        return coin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }
}
