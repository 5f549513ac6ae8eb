// Stand-in for the Tencent IM SDK's TIMConversation (com.tencent.imsdk), which no registry serves.
// IM service: a conversation keeps the messages sent to it in memory and hands them back.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Stores a text message from the logged-in user; fails with 6014 when nobody is logged in. */
    public void sendMessage(String text, TIMValueCallBack<TIMMessage> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            if (callBack != null) {
                callBack.onError(6014, "not logged in");
            }
            return;
        }
        TIMMessage message = new TIMMessage(self, text, System.currentTimeMillis());
        synchronized (messages) {
            messages.add(message);
        }
        if (callBack != null) {
            callBack.onSuccess(message);
        }
    }

    public List<TIMMessage> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public TIMMessage getLastMsg() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }
}
