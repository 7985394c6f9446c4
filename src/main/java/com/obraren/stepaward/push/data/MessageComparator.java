/*
 * Sorts messages by send time, newest first: comparing b with a in Long.compare puts the larger
 * time ahead.
 */
package com.obraren.stepaward.push.data;

import java.util.Comparator;

/**
 * Newest message first.
 */
public class MessageComparator implements Comparator<MessageInfo> {
    @Override
    public int compare(MessageInfo a, MessageInfo b) {
        return Long.compare(b.getSendTime(), a.getSendTime());
    }
}
