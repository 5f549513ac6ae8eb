/*
 * Relays a tap on a view of a video page to the adapter's itemClickListener. It first tags the
 * tapped view with the video, so the receiver gets the video along with the page's item view and
 * position.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.Video;

class VideoAltClickListener implements View.OnClickListener {
    final Video video;
    final View itemView;
    final int position;
    final VerticalVideoPagerAdapter adapter;

    VideoAltClickListener(VerticalVideoPagerAdapter adapter, Video video, View itemView, int position) {
        this.adapter = adapter;
        this.video = video;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is ignored and the view is not tagged.
        if (adapter.itemClickListener != null) {
            v.setTag(video);
            adapter.itemClickListener.onItemClick(itemView, v, position);
        }
    }
}
