package com.dorvatro.klmvideo.ui.activity;

import android.view.View;

import com.tencent.qcloud.uikit.business.session.model.SessionManager;

/**
 * Shows the dot on the tribe tab while chat messages are unread.
 */
class UnreadWatcher implements SessionManager.MessageUnreadWatcher {
    private final MainActivity activity;

    UnreadWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateUnread(int count) {
        activity.timMsgDot.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
