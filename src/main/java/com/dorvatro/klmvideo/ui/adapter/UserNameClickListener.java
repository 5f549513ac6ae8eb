/*
 * Forwards a click on the user name of a vertical video page to the pager adapter's item listener.
 * It passes along the page view, the clicked view and the page position captured when the page was
 * bound.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.Video;

class UserNameClickListener implements View.OnClickListener {
    final VerticalVideoPagerAdapter adapter;
    final Video video;
    final View itemView;
    final int position;

    UserNameClickListener(VerticalVideoPagerAdapter adapter, Video video, View itemView, int position) {
        this.adapter = adapter;
        this.video = video;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // The Video rides on the clicked view's tag because onItemClick has no video
            // parameter.
            v.setTag(video);
            adapter.itemClickListener.onItemClick(itemView, v, position);
        }
    }
}
