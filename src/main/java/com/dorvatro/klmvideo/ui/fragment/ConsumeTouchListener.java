/*
 * Swallows every touch on the view it is attached to by returning true, so the
 * DanmakuGuideFragment screen does not pass touches on. The fragment reference is never read.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final DanmakuGuideFragment fragment;

    ConsumeTouchListener(DanmakuGuideFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
