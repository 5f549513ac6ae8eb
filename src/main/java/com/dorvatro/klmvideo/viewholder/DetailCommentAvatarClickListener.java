/*
 * Handles a click on a comment's avatar by stopping playback and opening the comment author's
 * profile. It reads the top fragment from FragmentStackManager. If that fragment is a
 * TopicDetailFragment it calls release() on it; otherwise it calls
 * VideoView.releaseCurrent(false). It then passes the author's id and that same fragment to
 * PageNavigator.openUserProfile.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;
import com.dorvatro.klmvideo.video.VideoView;

class DetailCommentAvatarClickListener implements View.OnClickListener {

    final DetailCommentHolder holder;
    final CommentListResultBean.Data.Comment comment;

    DetailCommentAvatarClickListener(DetailCommentHolder holder, CommentListResultBean.Data.Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();

        // Playback is released before openUserProfile is called, whichever branch runs.
        if (topFragment instanceof TopicDetailFragment) {
            ((TopicDetailFragment) topFragment).release();
        } else {
            VideoView.releaseCurrent(false);
        }
        PageNavigator.openUserProfile(KLMApplication.getMainActivity(), comment.getUser().id, topFragment);
    }
}
