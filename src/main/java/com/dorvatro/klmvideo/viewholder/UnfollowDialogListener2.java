/*
 * Reacts to the unfollow confirmation dialog. The left button does nothing, and the right one
 * starts the unfollow.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.ui.fragment.NewJoinFragment;

class UnfollowDialogListener2 implements DialogListener {
    final UserFollowHolder holder;

    UnfollowDialogListener2(UserFollowHolder followHolder) {
        this.holder = followHolder;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        // The user id is placed in the button's tag before the listener is notified, so the
        // listener can read it from the view. After that, blockUser is called with the id,
        // nickname, an UnfollowCallback2 and NewJoinFragment's class name.
        this.holder.followButton.setTag(this.holder.user.id);
        if(this.holder.itemClickListener != null) {
            this.holder.itemClickListener.onItemClick(this.holder.followButton, this.holder.getLayoutPosition());
        }

        VideoManager.getInstance().blockUser(this.holder.user.id, this.holder.user.nickName, new UnfollowCallback2(this), NewJoinFragment.class.getName());
    }
}
