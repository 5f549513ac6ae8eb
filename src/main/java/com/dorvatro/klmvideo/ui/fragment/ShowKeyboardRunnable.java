/*
 * Runnable that switches DetailFragment from its placeholder edit layout to the real comment
 * editor: it opens the soft keyboard, swaps the two layouts' visibility, notifies the activity
 * with false, then focuses the comment field.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

class ShowKeyboardRunnable implements Runnable {
    final DetailFragment detailFragment;

    ShowKeyboardRunnable(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void run() {
        KeyboardUtils.showSoftInput(detailFragment.commentEditText);
        detailFragment.editLayout.setVisibility(View.GONE);
        detailFragment.realEditLayout.setVisibility(View.VISIBLE);
        detailFragment.activity.onStateChanged(false);
        detailFragment.commentEditText.requestFocus();
    }
}
