/*
 * Forwards a tap on one comment's reply control to the holder's click listener, passing the
 * holder's root view and its position at tap time.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentReplyClickListener2 implements View.OnClickListener {
    final CommentDetailHolder holder;
    final CommentListResultBean.Data.Comment comment;

    CommentReplyClickListener2(CommentDetailHolder detailHolder, CommentListResultBean.Data.Comment clickedComment) {
        this.holder = detailHolder;
        this.comment = clickedComment;
    }

    @Override
    public void onClick(View view) {
        // The comment goes into the tapped view's tag only when a listener exists. That tag is how
        // the receiver learns which comment was tapped.
        if(this.holder.clickListener != null) {
            view.setTag(this.comment);
            this.holder.clickListener.onRecyclerViewClick(view, this.holder.rootView, this.holder.getLayoutPosition());
        }

    }
}
