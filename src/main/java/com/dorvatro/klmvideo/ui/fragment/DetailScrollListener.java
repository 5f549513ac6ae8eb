/*
 * Shows or hides the fragment's podcast header and recommend toggle as a RecyclerView scrolls,
 * based on the tag of the child view at the list's top-left corner. Every scroll event checks that
 * child again. podcastView is hidden when the tag is null or of another type, and it is shown only
 * for DetailCommentPodcastModel, Video or Comment tags.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.DetailCommentPodcastModel;
import com.dorvatro.klmvideo.resultbean.Video;

class DetailScrollListener extends RecyclerView.OnScrollListener {

    final DetailFragment detailFragment;

    DetailScrollListener(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Looks at the child under point (0, 0), the top-left corner; when no child is there,
        // nothing changes.
        View childView = recyclerView.findChildViewUnder(0.0f, 0.0f);
        if (childView != null) {
            Logger.debug("byron", "view = " + childView);

            Object tag = childView.getTag();
            if (tag != null) {
                Logger.debug("byron", "tag = " + tag);
                if (tag instanceof DetailCommentPodcastModel ||
                        (tag instanceof Video) ||
                        (tag instanceof CommentListResultBean.Data.Comment)) {
                    // With a matching tag, visibility only changes when the current video's user
                    // has isShowUser set; otherwise both views keep their previous state.
                    if (this.detailFragment.currentVideo != null &&
                            this.detailFragment.currentVideo.getUser().isShowUser) {
                        this.detailFragment.podcastView.setVisibility(View.VISIBLE);
                        // The recommend toggle is shown only when isShowRecommendToggle is set and
                        // the user is followed; any other case hides it.
                        if (this.detailFragment.isShowRecommendToggle &&
                                this.detailFragment.currentVideo != null &&
                                this.detailFragment.currentVideo.getUser().isFollow) {
                            this.detailFragment.recommendToggleView.setVisibility(View.VISIBLE);
                        } else {
                            this.detailFragment.recommendToggleView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    this.detailFragment.podcastView.setVisibility(View.GONE);
                }
            } else {
                Logger.debug("byron", "tag = " + "null");
                this.detailFragment.podcastView.setVisibility(View.GONE);
            }
        }
    }
}
