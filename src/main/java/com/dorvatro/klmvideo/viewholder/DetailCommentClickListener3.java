/*
 * Forwards a tap on one comment in a DetailCommentHolder row to that holder's click listener,
 * along with the holder's root view and layout position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class DetailCommentClickListener3 implements View.OnClickListener {

    final DetailCommentHolder holder;
    final CommentListResultBean.Data.Comment data;

    DetailCommentClickListener3(DetailCommentHolder holder, CommentListResultBean.Data.Comment data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // With no listener the tap is dropped; otherwise the comment travels on the clicked view's
        // tag.
        if (holder.clickListener != null) {
            v.setTag(data);
            holder.clickListener.onRecyclerViewClick(v, holder.rootView, holder.getLayoutPosition());
        }
    }
}
