// Stand-in for Tencent TUIKit's SessionInfo (com.tencent.qcloud.uikit.business.session.model), the customised TUIKit fork the app was built with; no registry serves it.
package com.tencent.qcloud.uikit.business.session.model;

public class SessionInfo {
    private final String peer;
    private final String title;
    private final boolean group;
    private final String lastMessage;

    public SessionInfo(String peer, String title, boolean group, String lastMessage) {
        this.peer = peer;
        this.title = title;
        this.group = group;
        this.lastMessage = lastMessage;
    }

    public String getPeer() {
        return peer;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGroup() {
        return group;
    }

    public String getLastMessage() {
        return lastMessage;
    }
}
