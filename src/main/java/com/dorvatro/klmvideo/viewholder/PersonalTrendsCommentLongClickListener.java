/*
 * Long-click handler that tags the view with its comment and passes the view and row position to
 * the holder's item long-click listener.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class PersonalTrendsCommentLongClickListener implements View.OnLongClickListener{
    final PersonalTrendsViewHolder holder;
    final CommentListResultBean.Data.Comment comment;

    PersonalTrendsCommentLongClickListener(PersonalTrendsViewHolder holder, CommentListResultBean.Data.Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(final View v) {
        // The tag is set before the callback, so the receiver can read the comment from the view.
        v.setTag(comment);
        holder.mOnItemLongClickListener.onItemLongClick(v, holder.getLayoutPosition());
        // Consumes the long press, so no click follows it.
        return true;
    }
}
