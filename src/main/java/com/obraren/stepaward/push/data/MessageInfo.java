/*
 * Holds one push message as plain fields. PushDataModel fills it from a row of its table and
 * writes it back through the same column mapping. copyMessageInfo lets an object that already has
 * a row take on another message's contents, so a later update rewrites that row.
 */
package com.obraren.stepaward.push.data;

/**
 * A stored push message (a row of the table "message").
 */
public class MessageInfo {
    /**
     * -1 marks a message that has no row yet. Rows inserted by PushDataModel get positive ids, so
     * update and delete with -1 match nothing. addMessageToDb returns the new id without storing
     * it here, so callers must call setId themselves.
     */
    private long id = -1;
    private String serverId;
    /**
     * -1 until a user is set; getAllMessageInfosFromDB(int) selects rows by this value.
     */
    private int userId = -1;
    private String title;
    private String content;
    private long sendTime;
    private int responseType;
    private String responseParams;
    private int notifyType;
    private int clientStat;
    /**
     * Saved as has_handle 1 or 0, and read back as true only when the stored value is exactly 1.
     */
    private boolean handled;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public String getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(String responseParams) {
        this.responseParams = responseParams;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getClientStat() {
        return clientStat;
    }

    public void setClientStat(int clientStat) {
        this.clientStat = clientStat;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    /** Takes over the other message's contents (not its id). */
    public void copyMessageInfo(MessageInfo other) {
        // Assigns field by field. The strings are immutable, so sharing their references ties the
        // two objects together in nothing. The id is left alone, so updateMessageToDb then targets
        // this object's own row.
        serverId = other.serverId;
        userId = other.userId;
        title = other.title;
        content = other.content;
        sendTime = other.sendTime;
        responseType = other.responseType;
        responseParams = other.responseParams;
        notifyType = other.notifyType;
        clientStat = other.clientStat;
        handled = other.handled;
    }
}
