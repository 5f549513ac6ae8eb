/*
 * Row holder typed for Video items; it looks up no child views and binds nothing, so the row shows
 * its inflated layout unchanged.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.resultbean.Video;

public class VideoViewHolder extends BaseViewHolder<Video> {

    public VideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData(Video video, int position) {

    }
}
