/*
 * Click handler that forwards a tap to the holder's recycler click listener and does nothing when
 * no listener is set.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

class HomeLabelLittleVideoClickListener implements View.OnClickListener {

    final HomeLabelLittleVideoHolder holder;

    HomeLabelLittleVideoClickListener(HomeLabelLittleVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.clickListener != null) {
            // The view is tagged with the holder's bound data first, so the receiver can read the
            // item from the clicked view rather than looking it up by position.
            v.setTag(holder.mData);
            holder.clickListener.onRecyclerViewClick(v ,holder .rootView,holder. getLayoutPosition());
        }
    }
}
