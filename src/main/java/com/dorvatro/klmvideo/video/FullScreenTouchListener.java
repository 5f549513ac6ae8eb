/*
 * Enlarges the touch area of the full-screen seek bar. Any touch within 500 pixels above or below
 * the bar is rebuilt as an event on the bar's vertical middle and passed to the seek bar, whose
 * result becomes this listener's result.
 */
package com.dorvatro.klmvideo.video;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class FullScreenTouchListener implements View.OnTouchListener {
    final FullScreenControllerView controller;

    FullScreenTouchListener(FullScreenControllerView fullScreenControllerView) {
        this.controller = fullScreenControllerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.controller.requestDisallowIntercept(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.controller.requestDisallowIntercept(v, false);
        }
        Rect seekBarRect = new Rect();
        this.controller.seekBar.getHitRect(seekBarRect);
        if (event.getY() < ((float) (seekBarRect.top - 500)) || event.getY() > ((float) (seekBarRect.bottom + 500))) {
            // Returning false leaves touches farther away unconsumed.
            return false;
        }
        // Forward touches near the seek bar to it, clamped to its bounds
        float y = (float) (seekBarRect.top + (seekBarRect.height() / 2));
        float x = event.getX() - ((float) seekBarRect.left);
        // x is the offset from the bar's left edge, kept within 0..width. With left 100 and width
        // 800, a touch at 50 becomes 0 and one at 950 becomes 800.
        if (x < 0.0f) {
            x = 0.0f;
        } else if (x > ((float) seekBarRect.width())) {
            x = (float) seekBarRect.width();
        }
        return this.controller.seekBar.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState()));
    }
}
