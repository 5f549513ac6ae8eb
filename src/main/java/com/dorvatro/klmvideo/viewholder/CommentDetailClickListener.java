/*
 * Click handler bound to one comment: it tags the clicked view with that comment and forwards the
 * click, the holder's root view and its current layout position to the holder's listener.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentDetailClickListener implements View.OnClickListener {

    final CommentDetailHolder holder;

    final CommentListResultBean.Data.Comment comment;

    CommentDetailClickListener(CommentDetailHolder detailHolder, CommentListResultBean.Data.Comment comment) {
        holder = detailHolder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The tag is set before the null check, so the view carries the comment even when no
        // listener is attached.
        v.setTag(comment);
        if (holder.clickListener != null) {
            holder.clickListener.onRecyclerViewClick(v, holder.rootView, holder.getLayoutPosition());
        }
    }
}
