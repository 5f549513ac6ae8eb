// Stand-in for Tencent TUIKit's SessionManager (com.tencent.qcloud.uikit.business.session.model), the customised TUIKit fork the app was built with; no registry serves it.
// Builds the session list from the IM stand-in's conversations and tells the unread watchers the unread count.
package com.tencent.qcloud.uikit.business.session.model;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.qcloud.uikit.TUIKit;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private final List<MessageUnreadWatcher> watchers = new ArrayList<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        watchers.remove(watcher);
    }

    /** Sessions with at least one message, newest first; groups quit in this session are left out. */
    public List<SessionInfo> loadSessions() {
        List<SessionInfo> sessions = new ArrayList<>();
        String self = TIMManager.getInstance().getLoginUser();
        int unread = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            String peer = conversation.getPeer();
            boolean group = conversation.getType() == TIMConversationType.Group;
            if (group && TUIKit.toDelete.contains(peer)) {
                continue;
            }
            String title = peer;
            if (group) {
                TIMGroupBaseInfo info = TUIKit.tribes.get(peer);
                if (info != null) {
                    title = info.getGroupName();
                }
            } else if (TUIKit.userNames.get(peer) != null) {
                title = TUIKit.userNames.get(peer);
            }
            TIMMessage last = conversation.getLastMsg();
            if (last != null && self != null && !self.equals(last.getSender())) {
                unread++;
            }
            sessions.add(0, new SessionInfo(peer, title, group, last == null ? "" : last.getText()));
        }
        for (MessageUnreadWatcher watcher : watchers) {
            watcher.updateUnread(unread);
        }
        return sessions;
    }
}
