/*
 * Forwards both like and unlike events from a video page's LikeButton to the adapter's
 * itemClickListener. Each is sent as a click on the holder's likeLayout, with the video as its
 * tag, so both events reach the receiver with identical arguments.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.Video;
import com.like.LikeButton;
import com.like.OnLikeListener;

class LikeListener implements OnLikeListener {
    final Video video;
    final VerticalVideoPagerAdapter.VideoViewHolder holder;
    final int position;
    final View itemView;
    final VerticalVideoPagerAdapter adapter;

    LikeListener(VerticalVideoPagerAdapter adapter,VerticalVideoPagerAdapter.VideoViewHolder holder,Video video,
                 View itemView,int position) {

        this.adapter=adapter;
        this.holder=holder;
        this.video=video;
        this.itemView=itemView;
        this.position=position;
    }
    @Override
    public void liked(LikeButton likeButton) {
        if (adapter.itemClickListener!= null) {

            // The tag is set before the callback so the receiver can read the video from the view
            // it is handed.
            holder.likeLayout.setTag(video);
            adapter.itemClickListener.onItemClick(itemView, holder.likeLayout, position);
        }
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        if (adapter.itemClickListener!= null) {
            holder.likeLayout.setTag(video);
            adapter.itemClickListener.onItemClick(itemView, holder.likeLayout, position);
        }
    }
}
