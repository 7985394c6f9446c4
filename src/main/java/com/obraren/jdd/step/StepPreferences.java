package com.obraren.jdd.step;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The step counter's settings as the web tab sets them: the counting type, whether it changed,
 * and whether counting needs a reset.
 */
public class StepPreferences {

    private static final String NAME = "step_preferences";
    private static final String KEY_STEP_TYPE = "step_type";
    private static final String KEY_STEP_TYPE_CHANGED = "step_type_changed";
    private static final String KEY_NEED_RESET = "need_reset";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Opens the settings file, so that the first read or write finds it loaded. */
    public static void init(Context context) {
        prefs(context);
    }

    public static int getStepType(Context context) {
        return prefs(context).getInt(KEY_STEP_TYPE, 0);
    }

    public static void setStepType(Context context, int stepType) {
        prefs(context).edit().putInt(KEY_STEP_TYPE, stepType).apply();
    }

    public static void setStepTypeChanged(Context context, boolean changed) {
        prefs(context).edit().putBoolean(KEY_STEP_TYPE_CHANGED, changed).apply();
    }

    public static void setNeedReset(Context context, boolean needReset) {
        prefs(context).edit().putBoolean(KEY_NEED_RESET, needReset).apply();
    }
}
