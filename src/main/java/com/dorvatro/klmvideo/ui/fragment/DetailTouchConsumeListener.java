/*
 * A touch listener that consumes every event so touches on its view do not reach the views
 * underneath.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchConsumeListener implements View.OnTouchListener {
    final DetailFragment fragment;

    DetailTouchConsumeListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //屏蔽该活动的事件透传到下面去
        return true;
    }
}
