/*
 * Switches a detail page from its placeholder edit bar to the real comment input and focuses the
 * text field.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class DetailLayoutRunnable implements Runnable {
    final DetailFragment owner;

    DetailLayoutRunnable(DetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.editLayout.setVisibility(View.GONE);
        owner.realEditLayout.setVisibility(View.VISIBLE);
        owner.activity.hideChestTip();
        owner.commentEditText.requestFocus();
        owner.showEmojiPanel();
        // The emoji frame is hidden right after showEmojiPanel runs, so it starts out hidden.
        owner.emojiFrameLayout.setVisibility(View.GONE);
    }
}
