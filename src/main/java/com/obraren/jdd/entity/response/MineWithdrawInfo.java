package com.obraren.jdd.entity.response;

/**
 * One withdrawal amount (yuan) the mine page offers, and whether it can be taken.
 */
public class MineWithdrawInfo {
    private int money;
    private boolean status;

    public int getMoney() {
        return money;
    }

    public boolean isStatus() {
        return status;
    }
}
