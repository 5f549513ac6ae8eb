/*
 * Long-press handler that asks the comment holder to show its reply dialog for the bound comment.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentLongClickListener3 implements View.OnLongClickListener {
    final CommentDetailHolder holder;
    final CommentListResultBean.Data.Comment data;

    CommentLongClickListener3(CommentDetailHolder holder, CommentListResultBean.Data.Comment data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public boolean onLongClick(final View v) {
        holder.showReplyDialog(data);

        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
