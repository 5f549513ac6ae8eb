/*
 * Swaps the chat input bars: shows the fragment's editLayout and hides bottomEditLayout, reaching
 * the fragment through the EmojiPanelTouchListener it was built with.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class GroupChatShowViewRunnable implements Runnable {
    final EmojiPanelTouchListener emojiPanelTouchListener;

    GroupChatShowViewRunnable(EmojiPanelTouchListener listener) {
        super();
        emojiPanelTouchListener = listener;
    }

    @Override
    public void run() {
        emojiPanelTouchListener.fragment.editLayout.setVisibility(View.VISIBLE);
        emojiPanelTouchListener.fragment.bottomEditLayout.setVisibility(View.GONE);
    }
}
