// Stand-in for Getui's GTTransmitMessage (com.igexin.sdk.message.GTTransmitMessage): a transmit
// (pass-through) message as Getui hands it to the app's intent service.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String messageId, byte[] payload) {
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
