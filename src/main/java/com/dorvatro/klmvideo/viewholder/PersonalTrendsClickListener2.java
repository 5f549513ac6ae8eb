/*
 * Opens a commented video when a comment entry in a PersonalTrendsViewHolder row is tapped, first
 * checking that the network is up. Videos of type 2 open in the vertical video pager with a
 * shared-element transition from the row's preview image; all others open the detail page by video
 * id and ask it to go straight to comments. In both paths a non-null parent comment is passed
 * first, followed by the tapped comment; with no parent, the tapped comment takes the first place
 * and the second is null.
 */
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
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;

import java.util.ArrayList;

/**
 * Listener for one comment entry; holds its parent comment, which may be null, and the row holder
 * for the video and views.
 */
class PersonalTrendsClickListener2 implements View.OnClickListener {

    final CommentListResultBean.Data.Comment parent;
    final CommentListResultBean.Data.Comment data;
    final PersonalTrendsViewHolder viewHolder;

    PersonalTrendsClickListener2(PersonalTrendsViewHolder viewHolder, CommentListResultBean.Data.Comment parent, CommentListResultBean.Data.Comment data) {
        this.viewHolder = viewHolder;
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Without a connection a toast is shown and nothing opens.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
            return;
        }
        if (viewHolder.mData.target.video.videoType == 2) {
            Fragment currentFragment = FragmentStackManager.getInstance().peekTopFragment();
            // The pager receives a one-item list, opened at index 0 with a count of 1, so only
            // this video can be paged.
            ArrayList<Video> videoList = new ArrayList<>();
            videoList.add(viewHolder.mData.target.video);
            if (parent != null) {
                // The holder's item listener is cast to DetailFragment.DetailBackListener; a
                // listener of any other type throws ClassCastException here.
                PageNavigator.openVerticalVideosWithAnimation(KLMApplication.getMainActivity(), currentFragment, videoList, 0, 1, null, viewHolder.rootView.findViewById(R.id.personal_trends_item_preview), true, "",
                        parent, data, (DetailFragment.DetailBackListener)viewHolder.mOnItemClickListener, false);
            } else {
                PageNavigator.openVerticalVideosWithAnimation(KLMApplication.getMainActivity(), currentFragment, videoList, 0, 1, null, viewHolder.rootView.findViewById(R.id.personal_trends_item_preview), true, "",
                        data, null, (DetailFragment.DetailBackListener)viewHolder.mOnItemClickListener, false);
            }
        } else {
            Fragment currentFragment = FragmentStackManager.getInstance().peekTopFragment();
            Intent intent = new Intent();
            // Only the video id goes into the intent, so the detail page gets the video by id,
            // together with the flag that asks it to open at the comments.
            intent.putExtra("vid", viewHolder.mData.target.video.videoId);
            intent.putExtra("auto_detail_fragment_bundle_key_go_comment", true);
            if (parent != null) {
                PageNavigator.openDetailFromIntentWithComments(intent, currentFragment, parent, data);
            } else {
                PageNavigator.openDetailFromIntentWithComments(intent, currentFragment, data, null);
            }
        }
    }
}
