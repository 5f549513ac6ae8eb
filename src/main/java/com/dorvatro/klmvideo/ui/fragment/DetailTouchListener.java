/*
 * Handles touches on DetailFragment by closing open input first: the soft keyboard if it is
 * active, otherwise the emoji panel.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

class DetailTouchListener implements View.OnTouchListener {
    final DetailFragment fragment;

    DetailTouchListener(DetailFragment detailFragment) {
        fragment = detailFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Each branch returns true and consumes the touch, so one tap closes only one thing; when
        // neither is open, false lets the view handle the touch.
        if (fragment.isKeyboardActive) {
            KeyboardUtils.hideSoftInput(fragment.activity);
            return true;
        }
        if (fragment.isEmojiPanelShown) {
            // Swaps the emoji panel back to the input bar.
            fragment.realEditLayout.setVisibility(View.VISIBLE);
            fragment.emojiFrameLayout.setVisibility(View.GONE);
            fragment.isEmojiPanelShown = false;
            fragment.activity.onStateChanged(true);
            return true;
        }
        return false;
    }
}
