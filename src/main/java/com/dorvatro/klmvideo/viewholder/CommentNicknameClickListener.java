/*
 * Click handler for a commenter's nickname that behaves like the avatar handler: it releases
 * playback through the top fragment or through VideoView, then opens the user's profile with that
 * fragment as the source page.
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

/**
 * 评论详情页：点开后释放当前播放，并跳转到评论用户的个人主页。
 */
class CommentNicknameClickListener implements View.OnClickListener {

    final CommentDetailHolder holder;
    final CommentListResultBean.Data.Comment data;

    CommentNicknameClickListener(CommentDetailHolder holder, CommentListResultBean.Data.Comment data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View view) {

        // The fragment is read once and used both to pick the release path and as the navigation
        // source, so both refer to the same page.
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
