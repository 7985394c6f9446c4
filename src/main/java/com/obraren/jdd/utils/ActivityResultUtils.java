/*
 * pickImage and takePhoto start the picker or the camera for a result under their request codes,
 * and the screen must forward its permission and activity results to the two handle methods. The
 * camera path keeps its target file in a static field shared by takePhoto and
 * handleActivityResult, so a result is matched to the latest takePhoto call. A picked image
 * reaches the callback as its content URI string, and a taken photo as its file path.
 */
package com.obraren.jdd.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.ValueCallback;

/**
 * Hands a picture picked or taken for a page back to the page: the picker or camera answers the screen with the
 * picture's address, which goes to the page's callback.
 */
public class ActivityResultUtils {

    public static final int REQUEST_PICK_IMAGE = 752;
    public static final int REQUEST_TAKE_PHOTO = 751;

    /**
     * Set by each takePhoto call that passes the permission check, read when the camera answers,
     * and never cleared afterward.
     */
    private static File photoFile;

    public static void pickImage(Activity activity, boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * The camera writes the photo into the app's pictures folder; asks for the camera first.
     */
    public static void takePhoto(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The permission request reuses REQUEST_TAKE_PHOTO so that handlePermissionsResult can
            // recognise it and call takePhoto again once permission is granted.
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, REQUEST_TAKE_PHOTO);
            return;
        }
        File dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        photoFile = new File(dir, System.currentTimeMillis() + ".jpeg");
        // The camera app cannot write to a raw file path of this app, so it gets a content URI
        // instead; the authority is the package name plus ".fileprovider", which must match the
        // app's declared provider.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public static void handlePermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_TAKE_PHOTO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto(activity);
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, ValueCallback<String> callback) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && callback != null
                && data != null && data.getData() != null) {
            callback.accept(data.getData().toString());
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && callback != null
                && photoFile != null) {
            callback.accept(photoFile.getPath());
        }
    }
}
