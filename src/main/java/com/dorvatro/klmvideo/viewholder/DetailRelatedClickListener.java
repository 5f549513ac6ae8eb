/*
 * Forwards a tap on a related-video holder to its mListener, passing the holder's viewFlipper as
 * the parent view and 0 as the position. When no listener is set, only the analytics step runs.
 * The click's join point is reported to the analytics aspect in a finally block.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DetailRelatedClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final RelatedVideoViewHolder holder;

    DetailRelatedClickListener(RelatedVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            if (holder.mListener != null) {
                // The position is always 0, so the receiver tells items apart by the clicked view
                // rather than by position.
                holder.mListener.onRecyclerViewClick(v, holder.viewFlipper, 0);
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    // join point reported to the click-tracking aspect
    static {
        Factory factory = new Factory("DetailRelatedHolder.java", DetailRelatedClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.DetailRelatedHolder$1", "android.view.View", "v", "", "void"), 54);
    }
}
