/*
 * Redirects a click to the holder's title text, so this view runs whatever click handler the title
 * has.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

class HomeLabelTitleClickListener implements View.OnClickListener {
    final LabelLinkViewHolder labelLinkViewHolder;

    HomeLabelTitleClickListener(LabelLinkViewHolder labelLinkViewHolder) {
        this.labelLinkViewHolder = labelLinkViewHolder;
    }

    @Override
    public void onClick(View v) {
        labelLinkViewHolder.mTitleText.performClick();
    }
}
