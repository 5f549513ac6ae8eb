/*
 * Click handler that leaves DanmakuGuideFragment through its back-press handling, then releases
 * the current video player, passing false to releaseCurrent.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.video.VideoView;

class DanmakuGuideClickListener implements View.OnClickListener {
    final DanmakuGuideFragment fragment;

    DanmakuGuideClickListener(DanmakuGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBackPress();
        VideoView.releaseCurrent(false);
    }
}
