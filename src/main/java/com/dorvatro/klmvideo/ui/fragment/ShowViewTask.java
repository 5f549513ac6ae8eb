/*
 * Runnable that makes the comment screen's emoji layout visible.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class ShowViewTask implements Runnable {
    final NewsDetailCommentFragment fragment;

    ShowViewTask(NewsDetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.emojiLayout.setVisibility(View.VISIBLE);
    }
}
