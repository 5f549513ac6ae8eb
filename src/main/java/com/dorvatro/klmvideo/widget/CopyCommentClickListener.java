/*
 * Click handler that copies a comment's text to the clipboard and closes the owning
 * CommentDetailView's popup window, reporting each click to the analytics click aspect through an
 * AspectJ join point.
 */
package com.dorvatro.klmvideo.widget;

import android.content.ClipboardManager;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CopyCommentClickListener implements View.OnClickListener {
    /**
     * Static join-point description of onClick, filled by ajc$preClinit when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final CommentDetailView commentDetailView;

    final CommentListResultBean.Data.Comment comment;

    CopyCommentClickListener(CommentDetailView commentDetailView, CommentListResultBean.Data.Comment comment) {
        this.commentDetailView = commentDetailView;
        this.comment = comment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CommentDetailView.java", CopyCommentClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.widget.CommentDetailView$26", "android.view.View", "v", "", "void"), 1169);
    }

    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                ((ClipboardManager) KLMApplication.getMainActivity().getSystemService("clipboard")).setText(this.comment.content);
                // The finally block below reports the click even when copying or dismissing
                // throws.
                this.commentDetailView.popupWindow.dismiss();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            // The caught throwable is rethrown itself, unwrapped; the cast to T in sneakyThrow is
            // erased at runtime, so no checked-exception declaration is needed.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
