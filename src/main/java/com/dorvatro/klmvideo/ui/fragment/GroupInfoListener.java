/*
 * Handles group chat panel events for GroupChatParent. Head clicks open a profile or a member
 * card, a long press inserts an @ mention and title changes go to the parent's title view. A kick
 * drops the group and closes the screen. Muting stores the video view's system volume in
 * parent.selectedRole before silencing playback; unmuting restores full player volume and that
 * stored system volume. So a mute has to come before its unmute.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.video.VideoView;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.business.chat.group.view.GroupChatPanel;

class GroupInfoListener implements GroupChatPanel.OnGroupInfoGeted {

    final GroupChatParent parent;
    final GroupChatPanel panel;

    GroupInfoListener(GroupChatParent parent, GroupChatPanel panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public void onHeadClick(String userId, int cardId) {
        if (CommonUtils.isRepeatClick(GroupInfoListener.class.getSimpleName())) return;

        // A click on one's own head opens the own user profile; any other id opens the member info
        // together with its card id.
        if (AccountManager.getUserId().equals(userId)) {
            PageNavigator.openUserProfile(parent.activity, userId, parent);
        } else {
            parent.openMemberInfo(userId, cardId);
        }
    }

    @Override
    public void onHeadLongClick(String nickname) {
        panel.mInputGroup.doAT(nickname);
    }


    @Override
    public void onRequestUnMute() {
        VideoView.getVideoView().setVolume(1.0F);
        VideoView.getVideoView().setSystemVolume(parent.selectedRole);
    }

    @Override
    public void onTitle(String title) {
        parent.titleView.setText(title);
    }

    @Override
    public void onRequestMute() {
        parent.selectedRole = VideoView.getVideoView().getSystemVolume();
        VideoView.getVideoView().setVolume(0.0F);
    }

    @Override
    public void onKicked() {
        // The group id is removed from TUIKit.tribes and queued in TUIKit.toDelete before the
        // screen is left.
        TUIKit.tribes.remove(parent.groupId);
        TUIKit.toDelete.add(parent.groupId);
        parent.handleBackPress();
    }
}
