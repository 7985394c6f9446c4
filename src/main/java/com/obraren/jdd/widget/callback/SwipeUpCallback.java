package com.obraren.jdd.widget.callback;

/**
 * Told of an upward swipe on a tally gesture layout.
 */
public interface SwipeUpCallback {
    void onSwipeUp();
}
