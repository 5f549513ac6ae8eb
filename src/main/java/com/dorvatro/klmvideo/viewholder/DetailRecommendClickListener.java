/*
 * Forwards a tap on a recommended-video row to the holder's click listener, with the holder's root
 * view and current layout position. The call is skipped when no listener is set. The click's join
 * point is passed to the analytics aspect after the body, even when the listener throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DetailRecommendClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final DetailRecommendVideoHolder holder;

    DetailRecommendClickListener(DetailRecommendVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            if (holder.clickListener != null) {
                // Position is read at click time through getLayoutPosition, so it reflects any
                // moves made since binding.
                holder.clickListener.onRecyclerViewClick(v, holder.rootView, holder.getLayoutPosition());
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    // join point reported to the click-tracking aspect
    static {
        Factory factory = new Factory("DetailRecommendVideoHolder.java", DetailRecommendClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.DetailRecommendVideoHolder$1", "android.view.View", "v", "", "void"), 46);
    }
}
