/*
 * Stores a push message in ObjectBox with its message id, title, text, a redirect target and type,
 * a read flag and a time stamp. The constructor fills everything except the ObjectBox id and the
 * read state. Afterwards only the read flag can be changed.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A push message kept for the message centre.
 */
@Entity
public class Message {

    /**
     * Without assignable, ObjectBox gives a new object its id when the object is put.
     */
    @Id
    long id;
    String messageId;
    String title;
    String content;
    String redirectUrl;
    int redirectType;
    /**
     * Starts false for a new message, and setRead is the only way to change it.
     */
    boolean isRead;
    long timestamp;

    public Message() {
    }

    public Message(String messageId, String title, String content, int redirectType, String redirectUrl, long timestamp) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.redirectType = redirectType;
        this.redirectUrl = redirectUrl;
        this.timestamp = timestamp;
    }

    public long getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
