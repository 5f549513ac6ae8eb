/*
 * Handles a click on one reply inside a comment row. It takes the reply at a stored index, stamps
 * it with the parent comment's id, attaches it to the clicked view as its tag and hands the click
 * to the holder's listener. Each click is wrapped in an AspectJ join point, and the analytics
 * aspect is notified in a finally block whether the listener runs, is absent or throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentClickListener2 implements View.OnClickListener {
    final DetailCommentHolder holder;
    final List commentList;
    final int position;
    final CommentListResultBean.Data.Comment comment;

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Builds the static join point once, when the class loads; onClick reuses it to make a
        // fresh join point per click.
        initJoinPoints();
    }

    CommentClickListener2(DetailCommentHolder detailCommentHolder, List replies, int position, CommentListResultBean.Data.Comment comment) {
        this.holder = detailCommentHolder;
        this.commentList = replies;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                if (this.holder.clickListener != null) {
                    // The index is the one captured at construction and is not re-read at click
                    // time.
                    CommentListResultBean.Data.Comment reply = (CommentListResultBean.Data.Comment) this.commentList.get(this.position);
                    // Setting mainCommentId mutates the reply object inside the shared list, so
                    // the receiver can tell which main comment the reply belongs to.
                    reply.mainCommentId = this.comment.commentId;
                    v.setTag(reply);
                    // The position passed on is the holder's current layout position, not the
                    // reply index.
                    this.holder.clickListener.onRecyclerViewClick(v, this.holder.rootView, this.holder.getLayoutPosition());
                }
            } finally {
                // Sits in finally so the click is reported to the aspect even when the listener
                // throws or no listener is set.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows the aspect's checked exceptions unwrapped.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast lets a checked Throwable leave onClick, which declares none; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DetailCommentHolder.java", CommentClickListener2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.DetailCommentHolder$9", "android.view.View", "v", "", "void"), 344);
    }
}
