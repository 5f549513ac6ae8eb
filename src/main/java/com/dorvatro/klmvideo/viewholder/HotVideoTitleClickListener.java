package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;

/**
 * Title clicks are reported as their own button type and then open the same page as the row.
 */
class HotVideoTitleClickListener implements View.OnClickListener {

    final HotVideoViewHolder holder;

    final Video video;

    HotVideoTitleClickListener(HotVideoViewHolder holder, Video video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.TITLE_AREA);
        // This triggers the row's HotVideoItemClickListener set in bindData, so title and row
        // always navigate the same way.
        holder.rootView.performClick();
    }
}
