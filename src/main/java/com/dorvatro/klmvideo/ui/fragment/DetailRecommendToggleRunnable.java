/*
 * Applies a show/open state for the recommend-user toggle to a DetailFragment. It stores the two
 * flags on the fragment and copies them into the first DetailCommentPodcastItemInfo model in
 * mData. It redraws that row's toggle when the row is attached, then sets the fragment's own
 * recommendToggleView. It touches views, so it must run on the main thread.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.item.DetailCommentPodcastItemInfo;
import com.dorvatro.klmvideo.resultbean.DetailCommentPodcastModel;

class DetailRecommendToggleRunnable implements Runnable {
    final DetailFragment fragment;

    final boolean showRecommendToggle;

    final boolean recommendToggleOpen;

    DetailRecommendToggleRunnable(DetailFragment fragment,
                                  boolean showRecommendToggle, boolean recommendToggleOpen) {
        this.fragment = fragment;
        this.showRecommendToggle = showRecommendToggle;
        this.recommendToggleOpen = recommendToggleOpen;
    }

    @Override
    public void run() {
        fragment.isShowRecommendToggle = showRecommendToggle;
        fragment.isRecommendToggleOpen = recommendToggleOpen;

        // Only the first podcast item is handled. Rows before it are skipped by continue, and the
        // break at the end of the body stops the loop right after it.
        for (int i = 0; i < fragment.mData.size(); i++) {
            AdapterItem item = fragment.mData.get(i);
            if (!(item instanceof DetailCommentPodcastItemInfo)) {
                continue;
            }
            DetailCommentPodcastModel model = ((DetailCommentPodcastItemInfo) item).getData();

            model.isShowRecommendToggle = showRecommendToggle;
            model.isRecommendToggleOpen = recommendToggleOpen;

            RecyclerView.ViewHolder holder = fragment.mRecyclerView.findViewHolderForAdapterPosition(i);
            // The model keeps the new flags even when its row is off screen or has isAttention
            // false. Only an attached holder whose model has isAttention set gets its view
            // changed.
            if (holder != null && holder.itemView != null && model.isAttention) {
                ImageView recommendToggle = (ImageView) holder.itemView.findViewById(R.id.recommend_user_toggle);
                if (showRecommendToggle) {
                    recommendToggle.setVisibility(View.VISIBLE);
                    // An open toggle shows icon_close_black and a closed one shows
                    // icon_open_black, and recommendToggleView below uses the same pairing.
                    if (recommendToggleOpen) {
                        recommendToggle.setImageResource(R.drawable.icon_close_black);
                    } else {
                        recommendToggle.setImageResource(R.drawable.icon_open_black);
                    }
                } else {
                    recommendToggle.setVisibility(View.GONE);
                }
            }
            break;
        }

        // The fragment-level toggle appears only when it is asked to show and the current video's
        // user is followed. When currentVideo is set, getUser() must return non-null.
        if (showRecommendToggle && fragment.currentVideo != null && fragment.currentVideo.getUser().isFollow) {
            fragment.recommendToggleView.setVisibility(View.VISIBLE);
            if (recommendToggleOpen) {
                fragment.recommendToggleView.setImageResource(R.drawable.icon_close_black);
            } else {
                fragment.recommendToggleView.setImageResource(R.drawable.icon_open_black);
            }
        } else {
            fragment.recommendToggleView.setVisibility(View.GONE);
        }
    }
}
