/*
 * Forwards a tap on a comment view in a CommentDetailHolder to the holder's click listener,
 * passing the tapped view, the holder's root view and its current layout position. When no
 * listener is set the tap is dropped. Every tap is wrapped in a Sensors Data click join point,
 * which is built once per class and reported after the forwarding step, even when that step
 * throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer; each onClick builds a fresh per-call JoinPoint from
     * it.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    final CommentDetailHolder holder;
    final CommentListResultBean.Data.Comment comment;

    static {
        initJoinPoints();
    }

    CommentClickListener(CommentDetailHolder holder, CommentListResultBean.Data.Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    // Static join point reported to the Sensors Data click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("CommentDetailHolder.java", CommentClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.CommentDetailHolder$7",
                "android.view.View", "v", "", "void"), 280);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                if (holder.clickListener != null) {
                    // The comment is put on the view's tag just before the callback so the
                    // receiver can read it back from the view; nothing is tagged when no listener
                    // exists.
                    v.setTag(comment);
                    holder.clickListener.onRecyclerViewClick(v, holder.rootView, holder.getLayoutPosition());
                }
            } finally {
                // Runs in finally so analytics sees the click whether or not the callback throws;
                // the exception still propagates.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable thrown) {
            // The caught throwable leaves with its original type rather than wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
