/*
 * Runnable that updates DetailFragment's floating podcast header from the list row at the
 * RecyclerView's top-left corner. A DetailCommentPodcastModel, Video or comment tag on that row
 * shows the header with zero top margin, and any other tag or no tag hides it. While the header
 * shows, the recommend toggle is visible only if isShowRecommendToggle is set and the current
 * video's user is followed.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.DetailCommentPodcastModel;
import com.dorvatro.klmvideo.resultbean.Video;

class UpdateHeaderRunnable implements Runnable {
    final DetailFragment detailFragment;

    UpdateHeaderRunnable(DetailFragment detailFragment) {
        super();
        this.detailFragment = detailFragment;
    }

    public void run() {
        View childView = this.detailFragment.mRecyclerView.findChildViewUnder(0.0f, 0.0f);
        // With no child at that point nothing changes, so the header keeps its previous
        // visibility.
        if (childView != null) {
            Object tag = childView.getTag();
            if (tag == null || !((tag instanceof DetailCommentPodcastModel) || (tag instanceof Video) || (tag instanceof CommentListResultBean.Data.Comment))) {
                this.detailFragment.podcastView.setVisibility(View.GONE);
                return;
            }
            // The top margin is reset to 0 each time the header is shown, clearing any earlier
            // value.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.detailFragment.podcastView.getLayoutParams();
            layoutParams.topMargin = 0;
            this.detailFragment.podcastView.setLayoutParams(layoutParams);
            this.detailFragment.podcastView.setVisibility(View.VISIBLE);
            if (!this.detailFragment.isShowRecommendToggle || this.detailFragment.currentVideo == null || !this.detailFragment.currentVideo.getUser().isFollow) {
                this.detailFragment.recommendToggleView.setVisibility(View.GONE);
            } else {
                this.detailFragment.recommendToggleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
