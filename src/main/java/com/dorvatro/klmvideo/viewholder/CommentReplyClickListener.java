/*
 * Forwards a click on a comment's reply area to the holder's list-level click listener, passing
 * the comment along as the clicked view's tag.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentReplyClickListener implements View.OnClickListener {

    final CommentDetailHolder holder;
    final CommentListResultBean.Data.Comment comment;

    CommentReplyClickListener(CommentDetailHolder holder, CommentListResultBean.Data.Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (holder.clickListener != null) {
            // The tag is set just before forwarding, so the receiver reads this row's comment from
            // the view; with no listener the tag is left untouched.
            v.setTag(comment);
            holder.clickListener.onRecyclerViewClick(v, holder.rootView, holder.getLayoutPosition());
        }
    }
}
