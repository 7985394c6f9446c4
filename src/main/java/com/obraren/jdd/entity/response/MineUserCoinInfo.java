/*
 * Holds a user's coin figures with plain accessors: a float balance, a cash amount kept as text,
 * and total and today coin counts.
 */
package com.obraren.jdd.entity.response;

public class MineUserCoinInfo {
    /**
     * The fields are package-private, so classes in this package can read them directly. The
     * balance is a float, so it holds only an approximation of a decimal amount.
     */
    float balance;
    String cash;
    int coin;
    int todayCoin;

    public int getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }
}
