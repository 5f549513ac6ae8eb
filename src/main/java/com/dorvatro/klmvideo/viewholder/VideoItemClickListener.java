/*
 * Click listener for one video inside a home label topic row. It tags the holder's root with the
 * video and reports the position captured when the listener was built.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.Video;

class VideoItemClickListener implements View.OnClickListener {
    final HomeLabelTopicHolder holder;
    final Video video;
    final int position;
    VideoItemClickListener(HomeLabelTopicHolder holder, Video video, int position) {
        this.holder = holder;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.itemClickListener != null) {
            // The root tag is replaced only when a listener exists. The position reported is the
            // one fixed at construction, not the holder's current layout position.
            holder.rootView.setTag(video);
            holder.itemClickListener.onRecyclerViewClick(v, holder.rootView, position);
        }
    }
}
