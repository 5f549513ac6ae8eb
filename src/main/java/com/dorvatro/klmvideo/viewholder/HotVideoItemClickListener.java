package com.dorvatro.klmvideo.viewholder;

import android.content.Intent;
import android.view.View;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.Video;

class HotVideoItemClickListener implements View.OnClickListener {

    final HotVideoViewHolder holder;
    final Video video;

    HotVideoItemClickListener(HotVideoViewHolder holder, Video video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("vid", video.videoId);
        // The remaining arguments are passed as -1 and three nulls.
        PageNavigator.openDetailFromIntentWithListener(
                intent,
                FragmentStackManager.getTopFragment(),
                -1,
                null,
                null,
                null
        );
    }
}
