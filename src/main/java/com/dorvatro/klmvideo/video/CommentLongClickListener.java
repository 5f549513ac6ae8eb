/*
 * Long-click listener for a comment row that starts listening for that comment and reports the
 * long click to an analytics aspect. The row's position in the controller's danmaku view list
 * picks the index passed to startListening, and the holder supplies the comment. A static
 * join-point part is built once when the class loads, and each click wraps it into a join point
 * for the aspect.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentLongClickListener implements View.OnLongClickListener {
    /**
     * Set only by preClinit in the static initializer, so it is filled before any onLongClick can
     * run.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final VerticalVideoControllerView controllerView;
    final VerticalVideoControllerView.CommentViewHolder holder;

    @Override
    public boolean onLongClick(View v) {
        // The join point is built first and the aspect is called in finally, so the analytics call
        // happens even if startListening throws.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        try {
            // If the clicked view is not in danmakuViews, indexOf gives -1 and that value is
            // passed on unchanged.
            int index = this.controllerView.danmakuViews.indexOf(v);
            this.controllerView.startListening(index, this.holder.comment, null, false);
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewLongClickAOP(joinPoint);
        }
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }

    static {
        // Runs once at class load, before any instance exists.
        preClinit();
    }

    // Static join point used by the long-click analytics aspect.
    private static void preClinit() {
        Factory factory = new Factory("VerticalVideoControllerView.java", CommentLongClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.dorvatro.klmvideo.video.VerticalVideoControllerView$9", "android.view.View", "v", "", "boolean"), 526);
    }

    CommentLongClickListener(VerticalVideoControllerView controllerView, VerticalVideoControllerView.CommentViewHolder holder) {
        this.controllerView = controllerView;
        this.holder = holder;
    }

}
