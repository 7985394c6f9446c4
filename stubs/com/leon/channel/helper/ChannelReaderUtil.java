// Stand-in for the VasDolly channel reader (com.leon.channel.helper.ChannelReaderUtil): reads the
// channel written into the package's signing block. No channel is written in this package, so
// it returns none.
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
