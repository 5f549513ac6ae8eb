/*
 * Handles a long press on a comment row by asking the DetailCommentHolder to show the actions for
 * the comment captured when the listener was created. The press is wrapped in an analytics join
 * point, which is handed to ViewOnClickListenerAspectj in a finally block, so it is reported even
 * when showing the actions throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentLongClickListener2 implements View.OnLongClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DetailCommentHolder viewHolder;
    final CommentListResultBean.Data.Comment comment;

    CommentLongClickListener2(DetailCommentHolder detailCommentHolder, CommentListResultBean.Data.Comment comment) {
        this.viewHolder = detailCommentHolder;
        this.comment = comment;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("DetailCommentHolder.java", CommentLongClickListener2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.dorvatro.klmvideo.ui.viewHolder.DetailCommentHolder$10", "android.view.View", "v", "", "boolean"), 355);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            // A new join point is made per press from the static descriptor that ajc$preClinit
            // builds when the class loads.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                viewHolder.showCommentActions(comment);
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewLongClickAOP(joinPoint);
            }
            // Returning true consumes the long press, so Android does not also deliver a normal
            // click; this line is reached only if showCommentActions returns without throwing.
            return true;
        } catch (Throwable throwable) {
            // rethrow's type parameter is inferred as RuntimeException, so a checked throwable
            // passes through unchanged, and the leading throw tells the compiler this path ends.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
