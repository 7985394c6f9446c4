package com.obraren.jdd.widget.callback;

import android.view.View;

/**
 * Told which button of the exit dialog was tapped.
 */
public interface ExitCallback {
    void onButtonClick(View view);
}
