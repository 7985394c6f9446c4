/*
 * Models a response that wraps one Data object on top of JddCommonResponse. Data groups coin info,
 * ticket info, user-ticket info, a withdraw list and two version markers, each with plain
 * accessors and no logic.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;

import java.util.ArrayList;

public class MineInfoResponse extends JddCommonResponse {
    /**
     * The field is public and also has getData/setData, so callers may touch it directly. It is
     * null until set.
     */
    public Data data;
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer MineInfoResponse instance.
     */
    public static class Data {
        private MineUserCoinInfo userCoin;

        private MineTicketInfo ticket;

        private MineUserTicketInfo userTicket;
        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int isNewEdition;

        private ArrayList<MineWithdrawInfo> withdrawList;

        private boolean isNewVer;

        public ArrayList<MineWithdrawInfo> getWithdrawList() {
            return withdrawList;
        }

        public void setWithdrawList(ArrayList<MineWithdrawInfo> withdrawList
        ) {
            this.withdrawList = withdrawList;
        }

        public MineTicketInfo getTicket() {
            return ticket;
        }

        public void setTicket(MineTicketInfo ticket) {
            this.ticket = ticket;
        }

        public boolean isNewVer() {
            return isNewVer;
        }

        /**
         * Under bean naming, isNewVer/setNewVer expose this field as a property called newVer, not
         * isNewVer.
         */
        public void setNewVer(boolean newVer) {
            isNewVer = newVer;
        }

        public MineUserCoinInfo getUserCoin() {
            return userCoin;
        }

        public void setUserCoin(MineUserCoinInfo userCoin) {
            this.userCoin = userCoin;
        }

        public int getIsNewEdition() {
            return isNewEdition;
        }

        public void setIsNewEdition(int isNewEdition) {
            this.isNewEdition = isNewEdition;
        }

        public MineUserTicketInfo getUserTicket() {
            return userTicket;
        }

        public void setUserTicket(MineUserTicketInfo userTicket) {
            this.userTicket = userTicket;
        }
    }
}
