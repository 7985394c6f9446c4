// Stands in for the maker's network base (com.obraren.base.net.CommonServerError, not served):
// a Volley error carrying a message.
package com.obraren.base.net;

import com.android.volley.VolleyError;

public class CommonServerError extends VolleyError {
    private String msg;

    public CommonServerError(String message) {
        super(message);
        msg = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
