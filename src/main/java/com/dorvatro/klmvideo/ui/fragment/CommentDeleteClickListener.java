/*
 * Click handler for a comment's popup action in NewsDetailCommentFragment: it calls
 * loadRecommendList with the comment's id, then dismisses the fragment's popup. The body runs
 * inside an AspectJ join point, and the Sensors Analytics aspect receives that join point in the
 * finally block.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentDeleteClickListener implements View.OnClickListener {

    /**
     * Static description of the onClick execution. It is built once in the static initializer and
     * shared by every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    final NewsDetailCommentFragment fragment;
    final CommentListResultBean.Data.Comment comment;

    static {
        ajc$preClinit();
    }

    CommentDeleteClickListener(NewsDetailCommentFragment fragment, CommentListResultBean.Data.Comment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NewsDetailFragment.java", CommentDeleteClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.NewsDetailFragment$20", "android.view.View", "v", "", "void"), 1046);
    }

    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            fragment.loadRecommendList(comment.commentId);
            fragment.popupWindow.dismiss();
        } finally {
            // Runs on success or failure of the body, so every click is reported, including one
            // whose handling throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

}
