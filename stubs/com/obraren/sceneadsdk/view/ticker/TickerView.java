// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): its rolling-number text view;
// shows the text plainly.
package com.obraren.sceneadsdk.view.ticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TickerView extends TextView {
    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
