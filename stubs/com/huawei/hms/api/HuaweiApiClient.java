// Stand-in for Huawei HMS 2.x (com.huawei.hms.api.HuaweiApiClient): the connection to HMS Core.
// It connects when HMS Core's app is on the device, and otherwise reports SERVICE_MISSING.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * connect reports its outcome before returning, calling back on the caller's thread, where HMS
 * connects asynchronously.
 */
public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private ConnectionCallbacks callbacks;
    private OnConnectionFailedListener failedListener;
    private boolean connected;

    private HuaweiApiClient(Context context) {
        this.context = context;
    }

    public void setConnectionCallbacks(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setConnectionFailedListener(OnConnectionFailedListener listener) {
        this.failedListener = listener;
    }

    public void connect() {
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            connected = true;
            if (callbacks != null) {
                callbacks.onConnected();
            }
        } catch (PackageManager.NameNotFoundException e) {
            connected = false;
            if (failedListener != null) {
                failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The API is ignored here, unlike HMS, whose builder adds it to the client.
         */
        public Builder addApi(Api<?> api) {
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(context);
        }
    }
}
