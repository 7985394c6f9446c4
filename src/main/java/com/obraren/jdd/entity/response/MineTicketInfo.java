/*
 * Four fields and no setters, so values only arrive from outside; value and type are ints whose
 * meaning the server defines.
 */
package com.obraren.jdd.entity.response;

/**
 * The ticket the mine page offers.
 */
public class MineTicketInfo {
    private String name;
    private String description;
    private int value;
    private int type;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
