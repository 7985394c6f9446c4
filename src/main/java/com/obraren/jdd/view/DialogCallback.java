/*
 * Reports a toggled choice, optionally with a message, and hiding.
 */
package com.obraren.jdd.view;

public interface DialogCallback {
    void onToggledWithMessage(boolean chosen, String message);
    void onToggled(boolean chosen);
    void onHide();
}
