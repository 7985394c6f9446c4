/*
 * Wraps one SharedPreferences file with a single editor, held for the life of the process-wide
 * instance. The put methods only stage values on that editor. Nothing is saved, or visible to
 * getString, until commit() writes it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push settings file: the vendors' client ids and types, the new-message flag. Writes are
 * collected until commit().
 */
public class PushPreferences {
    private static PushPreferences instance;
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private PushPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("push_preferences", Context.MODE_PRIVATE);
        // All callers share this one editor, so values staged by one caller are saved by whichever
        // caller commits next.
        editor = preferences.edit();
    }

    public static synchronized PushPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PushPreferences(context);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void commit() {
        // commit writes on the calling thread and returns whether it succeeded; that result is
        // dropped here.
        editor.commit();
    }
}
