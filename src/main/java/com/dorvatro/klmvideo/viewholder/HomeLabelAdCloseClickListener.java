/*
 * Close-button handler for a home label ad that forwards the click to the holder's listener with
 * the row's layout position and no parent view.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

class HomeLabelAdCloseClickListener implements View.OnClickListener {

    final HomeLabelAdViewHolder holder;

    HomeLabelAdCloseClickListener(HomeLabelAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        holder.listener.onRecyclerViewClick(view, null, holder.getLayoutPosition());

    }
}
