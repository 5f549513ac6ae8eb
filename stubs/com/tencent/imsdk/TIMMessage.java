// Stand-in for the Tencent IM SDK's TIMMessage (com.tencent.imsdk), which no registry serves.
// A text message as the in-memory store keeps it.
package com.tencent.imsdk;

public class TIMMessage {
    private final String sender;
    private final String text;
    private final long timestamp;

    public TIMMessage(String sender, String text, long timestamp) {
        this.sender = sender;
        this.text = text;
        this.timestamp = timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    public long timestamp() {
        return timestamp;
    }
}
