/*
 * Forwards a tap on a view bound to a comment in a CommentDetailHolder to the holder's click
 * listener, passing the view, the holder's root view and its layout position. The steps are the
 * same as in CommentClickListener. Only the join point descriptor differs, so analytics can tell
 * the two sources apart. The Sensors Data aspect is notified in a finally block after forwarding,
 * so every tap is reported even when the callback throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentTagClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final CommentDetailHolder holder;
    /**
     * The comment set on the tapped view's tag. The receiver has to read it from the view, because
     * the callback arguments do not include it.
     */
    final CommentListResultBean.Data.Comment data;

    static {
        initJoinPoints();
    }

    CommentTagClickListener(CommentDetailHolder holder, CommentListResultBean.Data.Comment data) {
        this.holder = holder;
        this.data = data;
    }

    // Static join point reported to the Sensors Data click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("CommentDetailHolder.java", CommentTagClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.CommentDetailHolder$9",
                "android.view.View", "v", "", "void"), 331);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                if (holder.clickListener != null) {
                    // Tagging happens only when a listener will consume it.
                    v.setTag(data);
                    holder.clickListener.onRecyclerViewClick(v, holder.rootView, holder.getLayoutPosition());
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable thrown) {
            // Any throwable is rethrown unchanged, including checked ones that onClick could not
            // declare.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
