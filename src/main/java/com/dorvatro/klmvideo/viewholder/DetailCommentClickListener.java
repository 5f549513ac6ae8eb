/*
 * Click handler for a comment row. It tags the clicked view with its comment and forwards the
 * view, the reply-audio layout and the row's current position to the holder's click listener.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class DetailCommentClickListener implements View.OnClickListener {
    final DetailCommentHolder holder;
    final CommentListResultBean.Data.Comment comment;
    final View replyAudioLayout;

    DetailCommentClickListener(DetailCommentHolder holder, CommentListResultBean.Data.Comment comment, View replyAudioLayout) {
        this.holder = holder;
        this.comment = comment;
        this.replyAudioLayout = replyAudioLayout;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the holder has no listener set.
        if (holder.clickListener != null) {
            // The receiver can read the comment back from the view's tag.
            v.setTag(comment);
            holder.clickListener.onRecyclerViewClick(v, replyAudioLayout, holder.getLayoutPosition());
        }
    }
}
