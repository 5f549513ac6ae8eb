/*
 * Click listener for a comment entry in CommentDetailView's popup. It asks the detail view to load
 * replies for that comment's id and then dismisses the view's popup window. Each click is wrapped
 * in an AspectJ join point, and the finally block makes sure the analytics aspect is told about
 * the click even if the body throws.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentDeleteClickListener implements View.OnClickListener {
   final CommentDetailView commentDetailView;
   final CommentListResultBean.Data.Comment comment;
   private static JoinPoint.StaticPart tjp;

   static {
      initJoinPoints();
   }

   CommentDeleteClickListener(CommentDetailView view, CommentListResultBean.Data.Comment comment) {
      this.commentDetailView = view;
      this.comment = comment;
   }

   private static void initJoinPoints() {
      // Built once when the class loads; the static part describes the onClick signature that each
      // click's join point refers to.
      Factory factory = new Factory("CommentDetailView.java", CommentDeleteClickListener.class);
      tjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.widget.CommentDetailView$28", "android.view.View", "v", "", "void"), 1186);
   }

   public void onClick(View view) {
      JoinPoint point = Factory.makeJP(tjp, this, this, view);

      try {
         this.commentDetailView.loadReplies(this.comment.commentId);
         this.commentDetailView.popupWindow.dismiss();
      } finally {
         ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
      }

   }
}
