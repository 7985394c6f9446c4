/*
 * Passes ticket-related messages and changed counts back to a listener.
 */
package com.obraren.jdd.view;

public interface TicketActionCallback {
    void onMessage(String message);

    void onCountChanged(int count);
}
