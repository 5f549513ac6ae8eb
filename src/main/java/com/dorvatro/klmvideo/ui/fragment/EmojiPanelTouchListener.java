/*
 * Closes the input panels of NewsDetailCommentFragment on touch. When the keyboard or the emoji
 * layout is showing, it restores the emoji icon, hides the keyboard, leaves emoji mode and hides
 * the emoji layout.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;

class EmojiPanelTouchListener implements View.OnTouchListener {

    final NewsDetailCommentFragment fragment;

    EmojiPanelTouchListener(NewsDetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.keyboardVisible || fragment.emojiLayout.isShown()) {
            fragment.emojiButton.setBackground(fragment.getResources().getDrawable(R.drawable.icon_emoji));
            KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
            fragment.emojiMode = false;
            fragment.emojiLayout.setVisibility(View.GONE);
            // GroupChatShowViewRunnable runs 200 ms later on the bottom edit layout, and true
            // consumes this touch.
            fragment.bottomEditLayout.postDelayed(new GroupChatShowViewRunnable(this), 200L);
            return true;
        } else {
            // With no panel showing, returning false lets the touch reach the view as usual.
            return false;
        }
    }

}
