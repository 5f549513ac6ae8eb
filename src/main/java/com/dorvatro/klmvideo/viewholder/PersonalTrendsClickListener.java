/*
 * Forwards a click on a personal-trends comment to the holder's item click listener. It tags the
 * clicked view with the comment and passes the holder's root view and current layout position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class PersonalTrendsClickListener implements View.OnClickListener {
    final CommentListResultBean.Data.Comment comment;
    final PersonalTrendsViewHolder personalTrendsViewHolder;

    PersonalTrendsClickListener(PersonalTrendsViewHolder personalTrendsViewHolder, CommentListResultBean.Data.Comment comment) {
        this.personalTrendsViewHolder = personalTrendsViewHolder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The tag is set only when a listener exists. With none registered, the click has no
        // effect at all.
        if (personalTrendsViewHolder.mOnItemClickListener != null) {
            v.setTag(comment);
            personalTrendsViewHolder.mOnItemClickListener.onRecyclerViewClick(v,
                    personalTrendsViewHolder.rootView, personalTrendsViewHolder.getLayoutPosition());
        }
    }
}
