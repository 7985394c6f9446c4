/*
 * Stores a reminder time in ObjectBox as hour and minute strings, with an id assigned by
 * ObjectBox. Nothing here checks their range or format, and neither value can change after
 * construction.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A daily bill reminder at hour:minute.
 */
@Entity
public class Reminder {

    @Id
    long id;
    String hour;
    String minute;

    public Reminder() {
    }

    public Reminder(String hour, String minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public long getId() {
        return id;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }
}
