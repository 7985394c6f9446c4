package com.obraren.jdd.utils;

import android.content.Context;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;

import unnamed.DeviceInfoStore;

/**
 * The install channel: the one saved on the test settings screen, else the one read from the
 * package (VasDolly); a package without one counts as the default channel.
 */
public class ChannelUtils {
    public static final int DEFAULT_CHANNEL = 1001;

    public static int getChannel(Context context) {
        String channel = DeviceInfoStore.getChannelCode();
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelReaderUtil.getChannel(context.getApplicationContext());
        }
        if (!TextUtils.isEmpty(channel)) {
            try {
                return Integer.parseInt(channel.trim());
            } catch (NumberFormatException e) {
                return DEFAULT_CHANNEL;
            }
        }
        return DEFAULT_CHANNEL;
    }
}
