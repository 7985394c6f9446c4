/*
 * Reports whether the app's context sees an active network that is connected.
 */
package com.obraren.jdd.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obraren.jdd.AppContext;

public class NetworkUtils {
    public static boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, this falls through to false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
