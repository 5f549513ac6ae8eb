/*
 * Handles group chat panel events for C2CChatFragment; only an avatar tap acts, opening that
 * user's profile, and every other event is ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.tencent.qcloud.uikit.business.chat.group.view.GroupChatPanel;

class GroupInfoCallback implements GroupChatPanel.OnGroupInfoGeted {
    final C2CChatFragment fragment;

    GroupInfoCallback(C2CChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTitle(String title) {
    }

    @Override
    public void onKicked() {
    }

    @Override
    public void onRequestMute() {
    }

    @Override
    public void onRequestUnMute() {
    }

    @Override
    public void onHeadClick(String id, int type) {
        // The type argument is not used; the id alone picks the profile.
        PageNavigator.openUserProfile(this.fragment.activity, id, fragment);
    }

    @Override
    public void onHeadLongClick(String id) {
    }
}
