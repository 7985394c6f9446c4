package com.obraren.jdd.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps pictures: saved ones go to the gallery's pictures folder.
 */
public class FileUtils {

    public static String getImageDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                + File.separator + "jdd";
    }
}
