/*
 * Stores byte values as files under filesDir/GestureStore, through one process-wide instance made
 * on the first getInstance. Each key maps to a file, so put overwrites, getBytes reads the whole
 * file and remove deletes it. I/O errors are only printed: a read then returns null, and a failed
 * write goes unreported.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A small file cache in the app's files folder: one file per key.
 */
public class GestureStore {
    private static GestureStore instance;
    private final File dir;

    private GestureStore(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "GestureStore");
        // The result of mkdirs is ignored; if the folder is missing, put's stream throws and the
        // error is only printed.
        dir.mkdirs();
    }

    public static synchronized GestureStore getInstance(Context context) {
        if (instance == null) {
            instance = new GestureStore(context);
        }
        return instance;
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, which can be negative. A null key throws
        // NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, byte[] value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[] getBytes(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getString(String key) {
        byte[] bytes = getBytes(key);
        // ISO-8859-1 maps each byte to exactly one char, so any stored bytes decode without loss.
        return bytes == null ? null : new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public boolean remove(String key) {
        // Returns false when the file did not exist or could not be deleted.
        return file(key).delete();
    }
}
