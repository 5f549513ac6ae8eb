/*
 * Long-press handler that opens the holder's comment actions with a null argument and returns
 * true, so the long press counts as consumed.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

class DetailCommentLongClickListener2 implements View.OnLongClickListener {

    final DetailCommentHolder holder;

    DetailCommentLongClickListener2(DetailCommentHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        holder.showCommentActions(null);
        return true;
    }
}
