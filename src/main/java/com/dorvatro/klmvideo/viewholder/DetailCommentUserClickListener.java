/*
 * Responds to a click on a comment's user entry exactly as the avatar listener does. It releases
 * the top TopicDetailFragment, or else the current VideoView with a false flag. It then opens the
 * profile for the comment's user id, handing the same top fragment to PageNavigator.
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

class DetailCommentUserClickListener implements View.OnClickListener {

    final DetailCommentHolder holder;
    final CommentListResultBean.Data.Comment comment;

    DetailCommentUserClickListener(DetailCommentHolder holder, CommentListResultBean.Data.Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();

        // The fragment checked here is also the one passed to openUserProfile below, so both steps
        // act on the same stack state.
        if (topFragment instanceof TopicDetailFragment) {
            ((TopicDetailFragment) topFragment).release();
        } else {
            VideoView.releaseCurrent(false);
        }
        PageNavigator.openUserProfile(KLMApplication.getMainActivity(), comment.getUser().id, topFragment);
    }
}
