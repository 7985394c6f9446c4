package com.obraren.jdd.entity.response;

import java.io.Serializable;

/**
 * A push message as the push SDK hands it over (JSON); it travels between screens as an extra.
 */
public class PushMessageInfo implements Serializable {
    /**
     * 1 when the message is handled by the app itself (pass-through), else a plain notification.
     */
    private int pass_through;

    public int getPass_through() {
        return pass_through;
    }
}
