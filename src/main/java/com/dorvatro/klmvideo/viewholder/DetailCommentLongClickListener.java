/*
 * Long-click handler that asks the holder to show the action list for its comment.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class DetailCommentLongClickListener implements View.OnLongClickListener{
    final DetailCommentHolder holder;
    final CommentListResultBean.Data.Comment comment;

    DetailCommentLongClickListener(DetailCommentHolder holder, CommentListResultBean.Data.Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(final View v) {
        holder.showCommentActions(comment);
        // Returning true consumes the long press, so no normal click fires after it.
        return true;
    }
}
