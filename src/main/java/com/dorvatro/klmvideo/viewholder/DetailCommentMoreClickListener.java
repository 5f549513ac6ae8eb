/*
 * Handles taps on a comment's "more" area. It finds the fragment on top of FragmentStackManager's
 * stack and, if that fragment is one of four detail screens, asks it to show the holder's comment
 * detail, not expanded.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.ui.fragment.NewsDetailCommentFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;

class DetailCommentMoreClickListener implements View.OnClickListener {
    final DetailCommentHolder holder;

    DetailCommentMoreClickListener(DetailCommentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Throttled through CommonUtils under the key "comment_more_layout" with a 1000 ms window;
        // a throttled tap does nothing.
        if (!CommonUtils.isThrottled("comment_more_layout", 1000)) {
            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
            // The four checks are separate ifs. A fragment of any other type, or a null top
            // fragment, matches none of them, so the tap has no effect.
            if (fragment instanceof DetailFragment) {
                ((DetailFragment) fragment).showCommentDetail(holder.mData, false);
            }
            // Only the vertical video screen also receives the comment's videoId.
            if (fragment instanceof VerticalVideoFragment) {
                ((VerticalVideoFragment) fragment).showCommentDetail(holder.mData, false, holder.mData.videoId);
            }
            if (fragment instanceof NewsDetailCommentFragment) {
                ((NewsDetailCommentFragment) fragment).showCommentDetail(holder.mData, false);
            }
            if (fragment instanceof TopicDetailFragment) {
                ((TopicDetailFragment) fragment).showCommentDetail(holder.mData, false);
            }
        }
    }
}
