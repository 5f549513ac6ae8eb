/*
 * A click listener for a comment in a comment detail popup. It stores the clicked comment as the
 * view's replyComment, calls deleteComment with the stored allowDelete flag, and then dismisses
 * the view's popupWindow. Each click builds an AspectJ JoinPoint from a static part made once in
 * the class initializer. The join point is passed to ViewOnClickListenerAspectj in a finally
 * block, so the click is reported even if the body throws. Any throwable is then rethrown
 * unchanged.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentDetailClickListener implements View.OnClickListener {

    final CommentListResultBean.Data.Comment comment;
    final CommentDetailView commentDetailView;
    final boolean               allowDelete;

    /**
     * Package-private; it keeps references to the view and the comment, and the flag is passed
     * unchanged to deleteComment.
     */
    CommentDetailClickListener(CommentDetailView commentDetailView, CommentListResultBean.Data.Comment comment, boolean allowDelete) {
        this.commentDetailView = commentDetailView;
        this.comment = comment;
        this.allowDelete = allowDelete;
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point is built per click from the static part, this listener as both this
            // and target, and the clicked view as argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                commentDetailView.replyComment = comment;
                commentDetailView.deleteComment(comment, allowDelete);
                // If deleteComment throws, the popup is not dismissed, but the finally block still
                // reports the click.
                commentDetailView.popupWindow.dismiss();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            // rethrow casts to an erased generic type, so checked throwables pass through
            // unwrapped.
            throw rethrow(throwable);
        }
    }
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;

    static
    {
        // The static part is built once when the class is initialized, before any click can use
        // it.
        ajc$preClinit();
    }

    private static void ajc$preClinit()
    {
        Factory factory = new Factory("CommentDetailView.java", CommentDetailClickListener.class);
        // The signature strings describe a public void onClick(View v) method; they are passed to
        // Factory as given.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.widget.CommentDetailView$27", "android.view.View", "v", "", "void"), 1178);
    }

    // Rethrows any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
