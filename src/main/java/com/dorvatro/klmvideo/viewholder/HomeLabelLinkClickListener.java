/*
 * Handles a tap on a link by recording a title-area click event for the link's video. It then
 * replays the tap on the holder's root layout, so the root's own click handler does the rest.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Link;

class HomeLabelLinkClickListener implements View.OnClickListener {

    final Link link;
    final LabelLinkViewHolder labelLinkViewHolder;

    HomeLabelLinkClickListener(LabelLinkViewHolder labelLinkViewHolder, Link link) {
        this.labelLinkViewHolder = labelLinkViewHolder;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        KlmEventManager.trackButtonClick(link.videoId, link.title, 0, 0, null, KlmEventManager.ButtonType.TITLE_AREA);
        labelLinkViewHolder.rootLayout.performClick();
    }
}
