/*
 * Handles a tap on one author or topic avatar in the followed-authors strip. It clears the item's
 * update flag and tags the tapped view with the user, or with the topic when there is no user. It
 * then forwards the click, with the holder's root view and the bound position, to the holder's
 * listener. The click's join point is passed to the analytics click aspect in a finally block, so
 * this happens even when the listener throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.AttentionAuthorsResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AttentionAuthorClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final AttentionAuthorsViewHolder holder;
    /**
     * The same item object that the holder binds, so clearing isUpdate here hides the update dot
     * the next time bindData runs for it.
     */
    final AttentionAuthorsResultBean.AuthorsItem authorsItem;
    final int position;

    AttentionAuthorClickListener(AttentionAuthorsViewHolder holder,
                                 AttentionAuthorsResultBean.AuthorsItem authorsItem, int position) {
        this.holder = holder;
        this.authorsItem = authorsItem;
        // Position captured when the holder was bound, not read again at click time.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            authorsItem.isUpdate = false;
            // The tag is the user when present, otherwise the topic, which may itself be null.
            v.setTag(authorsItem.user != null ? authorsItem.user : authorsItem.topic);
            if (holder.listener != null) {
                holder.listener.onRecyclerViewClick(v, holder.rootView, position);
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    // join point reported to the click-tracking aspect
    static {
        Factory factory = new Factory("AttentionAuthorsViewHolder.java",
                AttentionAuthorClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.dorvatro.klmvideo.ui.viewHolder.AttentionAuthorsViewHolder$1", "android.view.View", "v", "", "void"), 48);
    }
}
