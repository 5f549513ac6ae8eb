/*
 * Switches the comment UI to its bottom input bar, focuses the text field, then sets up the emoji
 * fragment while leaving its layout hidden.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class EditFocusRunnable implements Runnable {
    final NewsDetailCommentFragment fragment;

    EditFocusRunnable(NewsDetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.editLayout.setVisibility(View.GONE);
        fragment.bottomEditLayout.setVisibility(View.VISIBLE);
        fragment.mEditText.requestFocus();
        fragment.showEmojiFragment();
        fragment.emojiLayout.setVisibility(View.GONE);
    }
}
