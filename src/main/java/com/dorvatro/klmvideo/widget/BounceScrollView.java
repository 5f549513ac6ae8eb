/*
 * Lets a horizontal scroll view overscroll its child. After inflation the first child is kept in
 * inner, and each touch event passes through handleTouchEvent before the normal scroll handling.
 * While the scroll position is at either edge, move events shift the child's layout, and normal
 * records where the child sat before the first shift. On release, a non-empty normal triggers
 * animateBack, which lays the child out at the saved bounds again and empties normal. Scroll
 * changes are forwarded to an optional OnScrollListener.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

import com.dorvatro.klmvideo.base.Logger;

public class BounceScrollView extends HorizontalScrollView {
   /**
    * Finger x from the previous move event; deltaX is measured against it.
    */
   private float x;
   private OnScrollListener mOnScrollListener;
   /**
    * Child bounds from before the bounce drag; empty means the child has not been shifted, which
    * is what hasMoved reports.
    */
   private Rect normal = new Rect();
   private View inner;
   /**
    * False until the first move of a gesture, so that move only records x.
    */
   private boolean dragStarted = false;

   public BounceScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   // Slides the child back to the position it had before the bounce drag.
   public void animateBack() {
      // The animation starts at the current offset from the saved left and ends at zero, e.g. left
      // 40 against a saved 0 slides from 40 back to 0. The layout call below moves the child at
      // once, so the animation only draws the transition.
      TranslateAnimation animation = new TranslateAnimation((float)(this.inner.getLeft() - this.normal.left), 0.0F, 0.0F, 0.0F);
      animation.setDuration(200L);
      this.inner.startAnimation(animation);
      this.inner.layout(this.normal.left, this.normal.top, this.normal.right, this.normal.bottom);
      // Emptying normal lets the next edge drag save fresh bounds.
      this.normal.setEmpty();
   }

   public boolean hasMoved() {
      boolean moved;
      if (!this.normal.isEmpty()) {
         moved = true;
      } else {
         moved = false;
      }

      return moved;
   }

   public boolean isAtEdge() {
      // The right edge is reached when scrollX equals the child width minus the view width, e.g.
      // 1000 - 400 = 600; if the child is narrower than the view, only scrollX 0 counts as an
      // edge.
      int maxScrollX = this.inner.getMeasuredWidth() - this.getWidth();
      int scrollX = this.getScrollX();
      boolean atEdge;
      if (scrollX == 0) {
         atEdge = true;
      } else if (scrollX == maxScrollX) {
         atEdge = true;
      } else {
         atEdge = false;
      }

      return atEdge;
   }

   // At either scroll edge the child follows a quarter of the finger movement and bounces back on release.
   public void handleTouchEvent(MotionEvent event) {
      Logger.debug("byron", "commOnTouchEvent(): action = " + event.getAction());
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      default:
         break;
      case MotionEvent.ACTION_UP:
         // dragStarted is cleared on every release, so the first move of a new gesture discards
         // the stale x.
         if (this.hasMoved()) {
            this.animateBack();
         }
         this.dragStarted = false;
         break;
      case MotionEvent.ACTION_MOVE:
         float lastX = this.x;
         this.x = event.getX();
         // Positive when the finger moves left, e.g. from 300 to 260 gives 40.
         int deltaX = (int)(lastX - this.x);
         if (!this.dragStarted) {
            deltaX = 0;
         }

         if (this.isAtEdge()) {
            // Bounds are saved only once per drag, so animateBack returns to the position from
            // before the drag rather than to a shifted one.
            if (this.normal.isEmpty()) {
               this.normal.set(this.inner.getLeft(), this.inner.getTop(), this.inner.getRight(), this.inner.getBottom());
            }

            int left = this.inner.getLeft();
            Logger.debug("byron", "inner.getLeft() - deltaX / 4 = " + (left - deltaX / 4));
            View view = this.inner;
            // Integer division means a delta of 40 moves the child 10 pixels, while any delta from
            // -3 to 3 moves nothing.
            int newLeft = this.inner.getLeft() - deltaX / 4;
            int top = this.inner.getTop();
            int newRight = this.inner.getRight() - deltaX / 4;
            int bottom = this.inner.getBottom();
            view.layout(newLeft, top, newRight, bottom);
         }

         this.dragStarted = true;
      }

   }

   protected void onFinishInflate() {
      super.onFinishInflate();
      if (this.getChildCount() > 0) {
         this.inner = this.getChildAt(0);
      }

   }

   protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
      super.onScrollChanged(left, top, oldLeft, oldTop);
      Logger.debug("byron", "onScrollChanged(): l = " + left + "; oldl = " + oldLeft);
      OnScrollListener listener = this.mOnScrollListener;
      if (listener != null) {
         listener.onScrolled(left, top, oldLeft, oldTop);
      }

   }

   /**
    * inner is null when the view has no child; the bounce logic is then skipped and only the
    * default scrolling runs.
    */
   public boolean onTouchEvent(MotionEvent event) {
      if (this.inner != null) {
         this.handleTouchEvent(event);
      }

      return super.onTouchEvent(event);
   }

   public void setOnScrollListener(OnScrollListener listener) {
      this.mOnScrollListener = listener;
   }

   /**
    * scrollY is truncated to an int before scrolling.
    */
   public void setScrolledTo(int scrollX, float scrollY) {
      Logger.debug("byron", "setScrolledTo(): + " + scrollX);
      this.scrollTo(scrollX, (int)scrollY);
   }

   public interface OnScrollListener {
      void onScrolled(int left, int top, int oldLeft, int oldTop);
   }
}
