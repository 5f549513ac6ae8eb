/*
 * Forwards a click on a comment label to the holder's shared click listener. The label view is
 * tagged with its comment, and the holder's root view and current layout position go along with
 * it.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentLabelClickListener implements View.OnClickListener {

    final CommentListResultBean.Data.Comment comment;
    final DetailCommentHolder detailCommentHolder;

    CommentLabelClickListener(DetailCommentHolder detailCommentHolder,
                              CommentListResultBean.Data.Comment comment) {
        this.detailCommentHolder = detailCommentHolder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // Unlike the item listener, this sets the tag before the null check. The view therefore
        // carries the comment even when no listener is registered and the click goes nowhere.
        v.setTag(comment);
        if (detailCommentHolder.clickListener != null) {
            detailCommentHolder.clickListener.onRecyclerViewClick(v,
                    detailCommentHolder.rootView, detailCommentHolder.getLayoutPosition());
        }
    }
}
