/*
 * Lets the user drag the comment detail panel up and down by changing its top margin, while
 * working with the EndlessRecyclerView inside it. Touches are intercepted only while the bottom
 * emoji view is present but not shown. Move gestures go to a GestureDetector whose listener shifts
 * the margin and blocks list scrolling. On release after a drag, the panel animates fully open or
 * off screen and list scrolling is turned back on. The margin limits are recomputed on every
 * scroll callback.
 */
package com.dorvatro.klmvideo.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;

public class CommentDetailMainView extends FrameLayout {
   private GestureDetector mGestureDetector;
   /**
    * Lowest point the panel's top edge may reach: screen height minus 182dp and the status bar
    * height.
    */
   private int maxTopMargin;
   private View bottomEmojiView;
   private EndlessRecyclerView mRecyclerView;
   private CommentDetailView detailView;
   /**
    * Sign of the last gesture step, positive for a finger moving up, which settleDetail treats as
    * opening.
    */
   float lastDistanceY;
   private int topMargin;
   /**
    * Set once the panel has moved during a gesture; only then does ACTION_UP settle it.
    */
   private boolean isDragging;

   public CommentDetailMainView(@NonNull Context context) {
      this(context, (AttributeSet)null);
   }

   public CommentDetailMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public CommentDetailMainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   // Slides the detail view fully open or off screen depending on the last drag direction.
   private void settleDetail() {
      ObjectAnimator animator;
      if (this.lastDistanceY > 0.0F) {
         animator = this.detailView.createSlideAnimator(0, 0);
      } else {
         animator = this.detailView.createSlideAnimator(0, KLMApplication.screenHeight);
      }

      animator.setDuration(150L);
      animator.addListener(new CommentDetailAnimatorListener(this));
      animator.start();
   }

   private void cacheMargins() {
      // E.g. a 1920-pixel screen, with 182dp at 546 pixels and a 72-pixel status bar, gives 1302.
      this.maxTopMargin = KLMApplication.screenHeight - SizeUtils.dp2px(182.0F) - BarUtils.getStatusBarHeight();
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.detailView.getLayoutParams();
      // topMargin is read back from the layout params each time, so a drag continues from the
      // panel's current margin.
      this.topMargin = layoutParams.topMargin;
   }

   private void applyTopMargin() {
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.detailView.getLayoutParams();
      layoutParams.topMargin = this.topMargin;
      // Setting the params again requests a new layout with the changed margin.
      this.detailView.setLayoutParams(layoutParams);
   }

   protected void onFinishInflate() {
      super.onFinishInflate();
      this.mGestureDetector = new GestureDetector(this.getContext(), new DetailGestureListener());
      this.mRecyclerView = (EndlessRecyclerView)this.findViewById(R.id.detail_fragment_recycler_view);
      this.detailView = (CommentDetailView)this.findViewById(R.id.comment_detail_view);
      this.bottomEmojiView = this.findViewById(R.id.fl_bottom_emoji);
   }

   public boolean onInterceptTouchEvent(MotionEvent event) {
      // If the emoji view is shown, or was not found, touches pass through without interception.
      if (this.bottomEmojiView != null && !this.bottomEmojiView.isShown()) {
         if (event.getAction() == MotionEvent.ACTION_UP && this.isDragging) {
            // Returning true takes the release away from the child, so the list does not act on
            // it.
            this.settleDetail();
            this.isDragging = false;
            this.mRecyclerView.setCanScroll(true);
            return true;
         } else {
            // Because onScroll returns false, a drag does not itself intercept the stream; the
            // child keeps getting moves while the margin changes.
            return this.mGestureDetector.onTouchEvent(event);
         }
      } else {
         return false;
      }
   }

   // Moves the detail view with vertical drags while the list cannot scroll further itself.
   private class DetailGestureListener extends GestureDetector.SimpleOnGestureListener {

      public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
         Logger.debug("byron", "onScroll(): distanceY = " + distanceY);
         if (downEvent == null) {
            return false;
         } else {
            CommentDetailMainView.this.cacheMargins();
            CommentDetailMainView.this.lastDistanceY = distanceY;
            // Scrolling up while the panel is already at the top goes to the list.
            if (distanceY > 0.0F && CommentDetailMainView.this.topMargin == 0) {
               CommentDetailMainView.this.mRecyclerView.setCanScroll(true);
               return false;
            } else {
               boolean canScrollUp = CommentDetailMainView.this.mRecyclerView.canScrollVertically(-1);
               // Dragging down while the list can still scroll up also goes to the list, so the
               // panel moves down only once the list is at its top.
               if (distanceY < 0.0F && canScrollUp) {
                  CommentDetailMainView.this.mRecyclerView.setCanScroll(true);
                  return false;
               } else {
                  CommentDetailMainView.this.mRecyclerView.setCanScroll(false);
                  // E.g. margin 100 with distanceY -30 (finger moving down) gives 130, which is
                  // then clamped into the range 0 to maxTopMargin.
                  int newMargin = (int)((float)CommentDetailMainView.this.topMargin - distanceY);
                  int clampedMargin = newMargin;
                  if (newMargin < 0) {
                     clampedMargin = 0;
                  }

                  int margin = clampedMargin;
                  if (clampedMargin > CommentDetailMainView.this.maxTopMargin) {
                     margin = CommentDetailMainView.this.maxTopMargin;
                  }

                  // If maxTopMargin is negative, clamping leaves a negative value and the panel is
                  // not moved.
                  if (margin >= 0 && margin <= CommentDetailMainView.this.maxTopMargin) {
                     CommentDetailMainView.this.isDragging = true;
                     CommentDetailMainView.this.mRecyclerView.setCanScroll(false);
                     Logger.debug("byron", "cur = " + margin);
                     CommentDetailMainView.this.topMargin = margin;
                     CommentDetailMainView.this.applyTopMargin();
                  }

                  return false;
               }
            }
         }
      }
   }
}
