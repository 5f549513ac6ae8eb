/*
 * Dialog actions for a user in a group chat. The left button does nothing. The right button
 * disables the clicked view and asks VideoManager to block the user, and FollowUserCallback
 * receives the result.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.User;

class UserActionDialogListener implements DialogListener {
    final View clickedView;

    final User user;

    final GroupChatParent parent;

    UserActionDialogListener(GroupChatParent parent, View view, User user) {
        this.parent = parent;
        this.clickedView = view;
        this.user = user;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        // Disabled before the unfollow request goes out, so a second tap cannot send another one.
        clickedView.setEnabled(false);
        // GroupChatFragment's full class name is passed with the request, not this listener's
        // name.
        VideoManager.getInstance().blockUser(user.id, user.nickName, new FollowUserCallback(this), GroupChatFragment.class.getName());
    }
}
