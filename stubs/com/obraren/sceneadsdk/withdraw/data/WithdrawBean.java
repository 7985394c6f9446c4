// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the answer to a withdrawal.
package com.obraren.sceneadsdk.withdraw.data;

public class WithdrawBean {
    private int remainderCoin;
    private double extractableMoney;

    public int getRemainderCoin() {
        return remainderCoin;
    }

    public double getExtractableMoney() {
        return extractableMoney;
    }
}
