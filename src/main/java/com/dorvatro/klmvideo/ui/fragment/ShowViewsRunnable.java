/*
 * Swaps NewsDetailCommentFragment's edit layout for the bottom edit layout. Unlike
 * ShowKeyboardRunnable3, it leaves the keyboard and focus untouched.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class ShowViewsRunnable implements Runnable {
    final NewsDetailCommentFragment newsDetailCommentFragment;

    ShowViewsRunnable(NewsDetailCommentFragment fragment) {
        newsDetailCommentFragment = fragment;
    }

    @Override
    public void run() {
        newsDetailCommentFragment.editLayout.setVisibility(View.GONE);
        newsDetailCommentFragment.bottomEditLayout.setVisibility(View.VISIBLE);
    }
}
