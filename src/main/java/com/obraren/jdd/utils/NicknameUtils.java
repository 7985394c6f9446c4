package com.obraren.jdd.utils;

/**
 * Cleans a nickname from a sign-in platform before it goes to the server: characters outside the
 * Basic Multilingual Plane (emoji and the like) are dropped and the ends trimmed.
 */
public class NicknameUtils {

    public static String sanitize(String nickname) {
        if (nickname == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(nickname.length());
        for (int i = 0; i < nickname.length(); i++) {
            char c = nickname.charAt(i);
            if (!Character.isSurrogate(c)) {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }
}
