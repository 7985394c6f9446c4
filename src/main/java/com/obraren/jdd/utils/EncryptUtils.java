package com.obraren.jdd.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a profile field for the login request: Base64 of its UTF-8 bytes.
 */
public class EncryptUtils {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
