/*
 * Click handler that hides the soft keyboard and then the clicked view itself, and closes the
 * owning CommentView's emoji panel only when its frame layout is currently shown.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;

class EmojiHideClickListener implements View.OnClickListener {
    final CommentView commentView;

    EmojiHideClickListener(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        view.setVisibility(View.GONE);
        if (this.commentView.frameLayout.isShown()) {
            this.commentView.hideEmojiLayout();
        }
    }
}
