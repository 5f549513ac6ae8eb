/*
 * Close button handler for the danmaku guide. A click first runs the fragment's own back handling,
 * then releases the current video through VideoView with false.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.video.VideoView;

class GuideCloseClickListener implements View.OnClickListener {
    final DanmakuGuideFragment fragment;

    GuideCloseClickListener(DanmakuGuideFragment danmakuGuideFragment) {
        this.fragment = danmakuGuideFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleBackPress();
        VideoView.releaseCurrent(false);
    }
}
