package com.dorvatro.klmvideo.viewholder;

import android.view.View;

/**
 * Forwards a comment-row click to the holder's click listener. Does nothing when no listener is
 * set.
 */
class DetailCommentClickListener2 implements View.OnClickListener {

    final DetailCommentHolder holder;

    DetailCommentClickListener2(DetailCommentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.clickListener != null) {
            // Tags the clicked view with the bound data so the receiver can read it from the view.
            // The position is read at click time, not at bind time.
            v.setTag(holder.mData);
            holder.clickListener.onRecyclerViewClick(v, holder.rootView, holder.getLayoutPosition());
        }
    }
}
