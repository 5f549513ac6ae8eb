/*
 * Lets a touch near the controller's seek bar drag it. While a gesture is down, the parents are
 * told not to intercept. Any event within 500 px above or below the bar's hit rectangle is copied,
 * moved onto the bar and passed to its onTouchEvent, and that result is returned.
 */
package com.dorvatro.klmvideo.video;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class VerticalScreenTouchListener implements View.OnTouchListener {
    final VerticalScreenControllerView controller;

    VerticalScreenTouchListener(VerticalScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            controller.setParentsDisallowIntercept(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            controller.setParentsDisallowIntercept(v, false);
        }
        Rect seekBarRect = new Rect();
        controller.mSeekBar.getHitRect(seekBarRect);
        // Forward touches near the seek bar to it, mapped onto its vertical center
        if (event.getY() >= seekBarRect.top - 500 && event.getY() <= (seekBarRect.bottom + 500)) {
            float y = seekBarRect.top + seekBarRect.height() / 2;
            float x = event.getX() - seekBarRect.left;
            // x is clamped to the bar's width: with left 40 and width 600, a touch at 20 gives 0
            // and one at 700 gives 600.
            if (x < 0) {
                x = 0;
            } else if (x > seekBarRect.width()) {
                x = seekBarRect.width();
            }
            MotionEvent e = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
            boolean handled = controller.mSeekBar.onTouchEvent(e);
            // The obtained copy is recycled once the seek bar has handled it.
            e.recycle();
            return handled;
        }
        return false;
    }
}
