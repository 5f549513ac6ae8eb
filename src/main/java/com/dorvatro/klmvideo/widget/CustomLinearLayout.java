/*
 * A LinearLayout that paints a filled oval in the divider gray colour behind its children, since
 * onDraw runs before the children are drawn. Only the two-argument constructor, which is the one
 * used when inflating from XML, sets up the paint and calls setWillNotDraw(false). The
 * one-argument constructor leaves the paint unconfigured and does not turn drawing on.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorvatro.klmvideo.R;

public class CustomLinearLayout extends LinearLayout {
   private Paint paint = new Paint();
   private int width;
   private int height;

   public CustomLinearLayout(Context context) {
      super(context);
   }

   public CustomLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initPaint();
      // Without this, the ViewGroup skips onDraw and the oval would not appear.
      this.setWillNotDraw(false);
   }

   private void initPaint() {
      this.paint.setAntiAlias(true);
      this.paint.setColor(this.getResources().getColor(R.color.diliver_gray));
      this.paint.setStrokeWidth(3.0F);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setDither(true);
      this.paint.setStrokeCap(Paint.Cap.ROUND);
      this.paint.setStrokeJoin(Paint.Join.ROUND);
   }

   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.width = this.getMeasuredWidth();
      this.height = this.getMeasuredHeight();
      // The oval is twice the view's width, e.g. a width of 100 spans 0 to 200.
      canvas.drawOval(new RectF(0.0F, 0.0F, (float)(2 * (this.getRight() - this.getLeft())), (float)(this.getBottom() - this.getTop())), this.paint);
   }

   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      this.width = this.getMeasuredWidth();
      this.height = this.getMeasuredHeight();
   }
}
