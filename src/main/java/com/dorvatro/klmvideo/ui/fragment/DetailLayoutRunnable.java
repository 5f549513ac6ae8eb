package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.base.swipeback.ui.BaseSlideFragment;

class DetailLayoutRunnable implements Runnable {
    final DetailFragment owner;

    DetailLayoutRunnable(DetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DetailFragment this$0 = owner;
        // Swaps the placeholder edit bar for the real one before its text field takes focus.
        this$0.editLayout.setVisibility(View.GONE);
        this$0.realEditLayout.setVisibility(View.VISIBLE);
        ((BaseSlideFragment) this$0).activity.hideChestTip();
        this$0.commentEditText.requestFocus();
        // showEmojiPanel runs first; hiding emojiFrameLayout afterwards keeps that frame hidden
        // whatever the call left it as.
        owner.showEmojiPanel();
        owner.emojiFrameLayout.setVisibility(View.GONE);
    }
}
