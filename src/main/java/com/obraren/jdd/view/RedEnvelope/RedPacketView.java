package com.obraren.jdd.view.RedEnvelope;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The main screen's red-envelope layer (empty until envelopes are dropped on it).
 */
public class RedPacketView extends View {
    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
