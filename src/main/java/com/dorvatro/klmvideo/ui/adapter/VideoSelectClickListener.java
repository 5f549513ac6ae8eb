/*
 * Passes a tap on a video page's view to the adapter's itemClickListener, tagging that view with
 * the video so the receiver can read it back together with the item view and position.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.Video;

class VideoSelectClickListener implements View.OnClickListener {
    final Video video;
    final View itemView;
    /**
     * Captured when the listener is built, so it stays fixed even if items move later.
     */
    final int position;
    final VerticalVideoPagerAdapter adapter;

    VideoSelectClickListener(VerticalVideoPagerAdapter adapter, Video video, View itemView, int position) {

        this.adapter = adapter;
        this.video = video;
        this.itemView = itemView;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            v.setTag(video);
            adapter.itemClickListener.onItemClick(itemView, v, position);
        }
    }
}
