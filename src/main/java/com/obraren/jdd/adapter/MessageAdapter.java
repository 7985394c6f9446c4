/*
 * Fills each message-center row from a Message.
 */
package com.obraren.jdd.adapter;

import android.text.format.DateFormat;
import android.view.View;

import com.obraren.jdd.R;
import com.obraren.jdd.entity.objectbox.Message;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * The message center's rows: title, content, time, and a dot while unread.
 */
public class MessageAdapter extends BaseAdapter<Message> {
    @Override
    public int getLayoutRes(int index) {
        return R.layout.item_message;
    }

    @Override
    public void convert(BaseViewHolder holder, Message message, int index) {
        holder.setText(R.id.tv_message_title, message.getTitle());
        holder.setText(R.id.tv_message_content, message.getContent());
        // The pattern uses a 24-hour clock ("HH") with minutes and no seconds.
        holder.setText(R.id.tv_message_time, DateFormat.format("yyyy-MM-dd HH:mm", message.getTimestamp()));
        // GONE, unlike INVISIBLE, leaves no empty space once the message is read.
        holder.find(R.id.iv_message_unread).setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
    }
}
