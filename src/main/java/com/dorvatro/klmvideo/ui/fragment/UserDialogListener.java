/*
 * Handles the two buttons of a dialog about one user. The right button calls
 * VideoManager.blockUser with the user's id, the nickname and a new FollowCallback, and the left
 * button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.User;

class UserDialogListener implements DialogListener {

    final AttentionRecFragment attentionRecFragment;
    final User user;

    UserDialogListener(AttentionRecFragment parent, User user) {
        this.attentionRecFragment = parent;
        this.user = user;
    }

    @Override
    public void rightClick() {
        // The fragment's class name is passed along with the unfollow request.
        VideoManager.getInstance().blockUser(this.user.id, this.user.nickName, new FollowCallback(this), AttentionRecFragment.class.getName());
    }

    @Override
    public void leftClick() {
    }
}
