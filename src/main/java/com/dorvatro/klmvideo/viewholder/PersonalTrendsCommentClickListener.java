package com.dorvatro.klmvideo.viewholder;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;

import java.util.ArrayList;

class PersonalTrendsCommentClickListener implements View.OnClickListener {

    final PersonalTrendsViewHolder holder;

    final PersonalTrendsResultBean.Trends trends;

    /**
     * Null when the clicked comment has no parent, and that decides the argument order used in
     * onClick.
     */
    final CommentListResultBean.Data.Comment parent;

    final CommentListResultBean.Data.Comment comment;

    PersonalTrendsCommentClickListener(PersonalTrendsViewHolder holder, PersonalTrendsResultBean.Trends trends, CommentListResultBean.Data.Comment parent, CommentListResultBean.Data.Comment comment) {
        this.holder = holder;
        this.trends = trends;
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if(!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
            return;
        }
        CommentListResultBean.Data.Comment clickedComment = comment;
        // With videoType 2, the list holds only this video and starts at index 0.
        if (trends.target.video.videoType == 2) {
            Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
            ArrayList<Video> verticalVideos = new ArrayList<>();
            verticalVideos.add(trends.target.video);
            View contentView = holder.rootView.findViewById(R.id.personal_trends_item_preview);

            if (parent != null) {
                // holder.mOnItemClickListener is cast to DetailFragment.DetailBackListener, so it
                // must implement that interface or this click throws a ClassCastException.
                PageNavigator.openVerticalVideosWithAnimation(KLMApplication.getMainActivity(),
                        topFragment, verticalVideos, 0,
                        1,
                        null,
                        contentView,
                        true,
                        "",
                        parent,
                        clickedComment,
                        ((DetailFragment.DetailBackListener) holder.mOnItemClickListener),
                        false
                );
                // Returning here stops the no-parent call below from running as well.
                return ;
            }
            PageNavigator.openVerticalVideosWithAnimation(KLMApplication.getMainActivity(),
                    topFragment, verticalVideos, 0,
                    1,
                    null,
                    contentView,
                    true,
                    "",
                    clickedComment,
                    null,
                    ((DetailFragment.DetailBackListener) holder.mOnItemClickListener),
                    false
            );
        } else {
            Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
            Intent intent = new Intent();
            intent.putExtra("vid", trends.target.video.videoId);
            // The video-click listener sets this same key to false, so the two listeners differ in
            // where the detail page starts.
            intent.putExtra("auto_detail_fragment_bundle_key_go_comment", true);
            // The same ordering rule as the vertical branch applies here: the parent goes first
            // when it is present.
            if (parent != null) {
                PageNavigator.openDetailFromIntentWithComments(
                        intent,
                        topFragment,
                        parent,
                        clickedComment
                );
            } else {
                PageNavigator.openDetailFromIntentWithComments(
                        intent,
                        topFragment,
                        clickedComment,
                        null
                );
            }
        }
    }
}
