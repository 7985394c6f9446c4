/*
 * Copies a locally stored BillDetail into a flat object whose fields carry one bill to the server.
 * The constructor does all the work, and the getters only read the copied values.
 */
package com.obraren.jdd.entity;

import com.obraren.jdd.entity.objectbox.BillDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A bill as it travels to and from the server: id is the server's, clientId the local one.
 */
public class BillRequestItem {
    private String id;
    private long clientId;
    private String amount;
    private String categoryName;
    private int categoryType;
    private String iconName;
    private String remarks;
    private String date;
    private long updateTimestamp;

    public BillRequestItem(BillDetail detail) {
        id = detail.getBillId();
        // clientId takes the local row id, while id takes the bill's server id, which stays empty
        // for a bill not yet synced.
        clientId = detail.getId();
        amount = detail.getMoney();
        categoryName = detail.getCategoryName();
        categoryType = detail.getCategoryType();
        iconName = detail.getCategoryIcon();
        remarks = detail.getRemark();
        // The millisecond timestamp becomes text as year-month-day and then hour:minute:second on
        // a 24-hour clock, in the device's default time zone. Locale.CHINA fixes the symbols used.
        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(detail.getTimestamp()));
        updateTimestamp = detail.getUpdateTimestamp();
    }

    public String getId() {
        return id;
    }

    public long getClientId() {
        return clientId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getIconName() {
        return iconName;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDate() {
        return date;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

}
