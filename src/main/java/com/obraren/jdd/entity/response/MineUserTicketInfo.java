package com.obraren.jdd.entity.response;

/**
 * Where the user stands with the mine page ticket.
 */
public class MineUserTicketInfo {
    private int status;

    public int getStatus() {
        return status;
    }
}
