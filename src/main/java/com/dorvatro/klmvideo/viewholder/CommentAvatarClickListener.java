/*
 * Click handler for a comment's avatar that stops the current video playback and then opens the
 * commenting user's profile page. When the top fragment is a TopicDetailFragment, that fragment's
 * own release stops playback; otherwise VideoView's global release does.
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

class CommentAvatarClickListener implements View.OnClickListener {

    final CommentDetailHolder holder;
    final CommentListResultBean.Data.Comment data;

    CommentAvatarClickListener(CommentDetailHolder holder, CommentListResultBean.Data.Comment data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // The top of the fragment stack decides how playback is stopped, and it is also passed on
        // as the source page.
        Fragment src = FragmentStackManager.getInstance().peekTopFragment();
        if (src instanceof TopicDetailFragment) {
            ((TopicDetailFragment) src).release();
        } else {
            VideoView.releaseCurrent(false);
        }

        // data.getUser() must not be null here, since its id is read directly.
        PageNavigator.openUserProfile(KLMApplication.getMainActivity(), data.getUser().id, src);

    }
}
