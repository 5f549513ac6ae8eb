/*
 * Click handler for a vertical-video comment's avatar. It releases the current video and opens
 * that commenter's profile, with the top fragment passed to the navigator.
 */
package com.dorvatro.klmvideo.video;

import android.text.TextUtils;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;

class UserAvatarClickListener implements View.OnClickListener {

    final VerticalVideoControllerView controllerView;
    final VerticalVideoControllerView.CommentViewHolder holder;

    UserAvatarClickListener(VerticalVideoControllerView controllerView, VerticalVideoControllerView.CommentViewHolder holder) {
        this.controllerView = controllerView;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The comment is read from the holder at click time, so a rebound holder opens the new
        // commenter. Nothing happens unless the comment, its user and a non-empty user id are all
        // present.
        if (holder.comment != null && holder.comment.getUser() != null && !TextUtils.isEmpty(holder.comment.getUser().id)) {
            // Playback is released before navigating, so the video does not keep playing behind
            // the profile page.
            VideoView.releaseCurrent(true);
            PageNavigator.openUserProfile(KLMApplication.getMainActivity(), holder.comment.getUser().id,
                    FragmentStackManager.getInstance().peekTopFragment());
        }
    }

}
