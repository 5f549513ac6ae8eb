/*
 * Switches NewsDetailCommentFragment to its bottom edit bar and opens the soft keyboard for the
 * comment field. The top edit layout is hidden, the bottom one is shown, and the field takes
 * focus.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

class ShowKeyboardRunnable3 implements Runnable {
    final NewsDetailCommentFragment newsDetailCommentFragment;

    ShowKeyboardRunnable3(NewsDetailCommentFragment fragment) {
        newsDetailCommentFragment = fragment;
    }

    @Override
    public void run() {
        KeyboardUtils.showSoftInput(newsDetailCommentFragment.mEditText);
        newsDetailCommentFragment.editLayout.setVisibility(View.GONE);
        newsDetailCommentFragment.bottomEditLayout.setVisibility(View.VISIBLE);
        newsDetailCommentFragment.mEditText.requestFocus();
    }
}
