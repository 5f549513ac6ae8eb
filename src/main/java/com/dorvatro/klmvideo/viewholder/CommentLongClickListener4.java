/*
 * Handles a long press on a comment. It tags the view with the comment captured at construction
 * and passes the view and the holder's current layout position to the holder's long-click
 * listener. It then reports the event to the analytics aspect in a finally block. The static
 * join-point part is created once, when the class loads.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentLongClickListener4 implements View.OnLongClickListener {
    final  CommentDetailHolder holder;
    final  CommentListResultBean.Data.Comment comment;
     CommentLongClickListener4(CommentDetailHolder holder, CommentListResultBean.Data.Comment comment) {
        this.holder=holder;
        this.comment=comment;
    }
    static {
        preClinit();
    }
    private static  JoinPoint.StaticPart joinPoint;
    private static void preClinit() {
        Factory eventFactory = new Factory("CommentDetailHolder.java",CommentLongClickListener4.class);
        joinPoint = eventFactory.makeSJP("method-execution", eventFactory.makeMethodSig("1", "onLongClick", "com.dorvatro.klmvideo.ui.viewHolder.CommentDetailHolder$14", "android.view.View", "v", "", "boolean"),  397);
    }
    @Override
    public boolean onLongClick(View v) {
        JoinPoint aoostatic = Factory.makeJP( joinPoint, this, this, v);
        try{
            v.setTag(comment);
            // Requires holder.longClickListener to be set before this listener is attached. If the
            // call throws, the finally block still reports the event.
            holder.longClickListener.onItemLongClick(v, holder.getLayoutPosition());
        }finally {
            ViewOnClickListenerAspectj.aspectOf().onViewLongClickAOP( aoostatic);
        }
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // click for the same gesture.
        return true;
    }
}
