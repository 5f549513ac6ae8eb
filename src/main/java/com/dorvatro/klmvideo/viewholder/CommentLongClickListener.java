/*
 * Handles a long press on a comment in a CommentDetailHolder by asking the holder to show its
 * reply dialog for that comment. Unlike the tap listeners, there is no listener check here, so the
 * dialog is requested on every long press. A Sensors Data long-click join point, created once per
 * class, is reported to the aspect after the dialog call, even when that call throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentLongClickListener implements View.OnLongClickListener {
    /**
     * Shared by all instances and set only in the static initializer below.
     */
    private static JoinPoint.StaticPart longClickJoinPoint;
    final CommentDetailHolder holder;
    final CommentListResultBean.Data.Comment comment;

    static {
        initJoinPoints();
    }

    CommentLongClickListener(CommentDetailHolder holder, CommentListResultBean.Data.Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    // Static join point reported to the Sensors Data long-click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("CommentDetailHolder.java", CommentLongClickListener.class);
        longClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLongClick", "com.dorvatro.klmvideo.ui.viewHolder.CommentDetailHolder$8",
                "android.view.View", "v", "", "boolean"), 289);
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(longClickJoinPoint, this, this, v);
            try {
                holder.showReplyDialog(comment);
            } finally {
                // Uses the long-click hook of the aspect, not the click hook.
                ViewOnClickListenerAspectj.aspectOf().onViewLongClickAOP(point);
            }
            // Returning true consumes the long press, so Android does not also deliver a regular
            // click for the same touch.
            return true;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
