/*
 * Handles a tap on an entry of the fragment's popup: it stores the chosen comment as the
 * fragment's replyComment together with its mainCommentId, opens the comment detail with the
 * replyFlag given at construction, then dismisses the popup window. Each click's join point is
 * reported to the click aspect in a finally block.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CommentListResultBean.Data.Comment comment;
    final NewsDetailCommentFragment fragment;
    final boolean replyFlag;

    CommentItemClickListener(NewsDetailCommentFragment fragment, CommentListResultBean.Data.Comment comment, boolean replyFlag) {
        this.fragment = fragment;
        this.comment = comment;
        this.replyFlag = replyFlag;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NewsDetailFragment.java", CommentItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.NewsDetailFragment$19", "android.view.View", "v", "", "void"), 1037);
    }

    static {
        ajc$preClinit();
    }

    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            // Both fields are set before showCommentDetail is called, so they already hold this
            // comment while it runs.
            this.fragment.replyComment = this.comment;
            this.fragment.mainCommentId = this.comment.mainCommentId;
            this.fragment.showCommentDetail(this.comment, this.replyFlag);
            this.fragment.popupWindow.dismiss();
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }
}
