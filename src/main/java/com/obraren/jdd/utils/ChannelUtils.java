package com.obraren.jdd.utils;

import android.content.Context;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;

/**
 * The install channel, read from the package (VasDolly); a package without one counts as the
 * default channel.
 */
public class ChannelUtils {
    public static final int DEFAULT_CHANNEL = 1001;

    public static int getChannel(Context context) {
        String channel = ChannelReaderUtil.getChannel(context.getApplicationContext());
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
