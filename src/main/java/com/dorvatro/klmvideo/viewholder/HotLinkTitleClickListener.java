/*
 * Records a title-area button click for the link's video, then replays the tap on the row's root
 * view so it opens the same page as a row tap.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Link;

class HotLinkTitleClickListener implements View.OnClickListener {

    final HotLinkViewHolder holder;
    final Link link;

    HotLinkTitleClickListener(HotLinkViewHolder holder, Link link) {
        this.holder = holder;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        KlmEventManager.trackButtonClick(link.videoId, link.title, 0, 0, null, KlmEventManager.ButtonType.TITLE_AREA);
        // Tracking runs first; performClick then runs the HotLinkCoverClickListener that
        // HotLinkViewHolder sets on rootView.
        holder.rootView.performClick();
    }
}
