/*
 * Shows an update dialog for a new version and, on confirmation, downloads the package on a
 * background thread into the app's external files folder. When the download ends, it opens the
 * system installer on the UI thread through a FileProvider URI. The activity field is shared with
 * that thread: release dismisses the dialog and clears the field, so a download that ends
 * afterwards installs nothing.
 */
package com.obraren.jdd.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a new version, downloads the package into the app's files and hands it to the
 * installer.
 */
public class UpdateDownloader {
    private Activity activity;
    private AlertDialog updateDialog;

    public UpdateDownloader(Activity activity) {
        this.activity = activity;
    }

    /**
     * A forced update (forceUpdate 1) can't be put off.
     */
    public void showUpdate(String versionName, String description, String downUrl, int forceUpdate) {
        // Only forceUpdate 1 blocks cancelling with back or an outside tap; any other value allows
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(description)
                .setCancelable(forceUpdate != 1)
                .setPositiveButton("立即更新", (dialog, which) -> download(downUrl));
        if (forceUpdate != 1) {
            builder.setNegativeButton("以后再说", null);
        }
        updateDialog = builder.show();
    }

    public void download(String url) {
        // The file is named after the URL's last path segment, so a URL ending in /v2.apk saves as
        // v2.apk; with no segment it saves as update.apk.
        File target = new File(activity.getExternalFilesDir(null), Uri.parse(url).getLastPathSegment() == null
                ? "update.apk" : Uri.parse(url).getLastPathSegment());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // FileOutputStream truncates an existing file of the same name, so a repeated
                // download overwrites it.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    connection.disconnect();
                }
                // Read once into a local, so the null check and the install use the same reference
                // even if release runs in between.
                Activity host = activity;
                if (host != null) {
                    host.runOnUiThread(() -> install(host, target));
                }
            } catch (Exception e) {
                // Any network or file error only gets logged, and the user sees nothing.
                LogUtils.log("UpdateDownloader", "download failed: " + e);
            }
        }).start();
    }

    private static void install(Activity host, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared as package name plus ".fileprovider".
        intent.setDataAndType(FileProvider.getUriForFile(host, host.getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the file URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        host.startActivity(intent);
    }

    public void release() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        // Clearing the activity stops a download that finishes later from opening the installer.
        activity = null;
    }
}
