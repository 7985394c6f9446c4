package com.obraren.jdd.utils;

import android.app.Activity;
import android.content.Intent;

import unnamed.ValueCallback;

/**
 * Hands a picture picked for a page back to the page: the picker answers the screen with the
 * picture's address, which goes to the page's callback.
 */
public class ActivityResultUtils {

    public static final int REQUEST_PICK_IMAGE = 752;

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, ValueCallback<String> callback) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && callback != null
                && data != null && data.getData() != null) {
            callback.accept(data.getData().toString());
        }
    }
}
