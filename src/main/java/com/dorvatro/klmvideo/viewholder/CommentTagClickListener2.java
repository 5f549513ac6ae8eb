/*
 * Click handler that tags the clicked view with its comment, then reports the view, the holder's
 * root view and its layout position to the holder's listener.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentTagClickListener2 implements View.OnClickListener {
    final CommentDetailHolder holder;
    final CommentListResultBean.Data.Comment comment;

    CommentTagClickListener2(CommentDetailHolder holder, CommentListResultBean.Data.Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (holder.clickListener != null) {
            // With no listener set, the click is dropped and the view's tag is left unchanged.
            v.setTag(comment);
            holder.clickListener.onRecyclerViewClick(v, holder.rootView, holder.getLayoutPosition());
        }
    }
}
