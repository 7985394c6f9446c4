package com.obraren.jdd.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtils {
    /**
     * A short press-like scale of the view (down to 0.8 and back).
     */
    public static void scaleClick(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f, 1f));
        set.setDuration(200);
        set.start();
    }
}
