package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.DetailCommentPodcastModel;
import com.dorvatro.klmvideo.resultbean.Video;

class UpdateHeaderRunnable implements Runnable {
    final /* synthetic */ DetailFragment this$0;

    UpdateHeaderRunnable(DetailFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    public void run() {
        // Takes the child at the list's top-left corner. If there is none, the header is left as
        // it is.
        View childView = this.this$0.mRecyclerView.findChildViewUnder(0.0f, 0.0f);
        if (childView != null) {
            Object tag = childView.getTag();
            // Any other tag type, or no tag, hides the header.
            if (tag == null || !((tag instanceof DetailCommentPodcastModel) || (tag instanceof Video) || (tag instanceof CommentListResultBean.Data.Comment))) {
                this.this$0.podcastView.setVisibility(8);
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.this$0.podcastView.getLayoutParams();
            // The top margin is reset so the header sits at the top edge.
            layoutParams.topMargin = 0;
            this.this$0.podcastView.setLayoutParams(layoutParams);
            this.this$0.podcastView.setVisibility(0);
            // The toggle shows only when it is enabled, a current video exists, and its user is
            // followed.
            if (!this.this$0.isShowRecommendToggle || this.this$0.currentVideo == null || !this.this$0.currentVideo.getUser().isFollow) {
                this.this$0.recommendToggleView.setVisibility(8);
            } else {
                this.this$0.recommendToggleView.setVisibility(0);
            }
        }
    }
}
