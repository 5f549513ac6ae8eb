/*
 * Forwards a click on a comment item to the holder's shared click listener. It tags the clicked
 * view with the comment so the receiver can tell which comment was tapped, and it also passes the
 * holder's root view and layout position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentItemClickListener implements View.OnClickListener {

    final CommentListResultBean.Data.Comment comment;
    final DetailCommentHolder detailCommentHolder;

    CommentItemClickListener(DetailCommentHolder detailCommentHolder, CommentListResultBean.Data.Comment comment) {
        this.detailCommentHolder = detailCommentHolder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The tag is set only when a listener exists. With no listener registered, the click is
        // dropped and the view's tag stays as it was.
        if (detailCommentHolder.clickListener != null) {
            v.setTag(comment);
            detailCommentHolder.clickListener.onRecyclerViewClick(v,
                    detailCommentHolder.rootView, detailCommentHolder.getLayoutPosition());
        }
    }
}
