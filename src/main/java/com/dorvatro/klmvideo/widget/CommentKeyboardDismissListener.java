/*
 * Click handler that closes comment input: it hides the soft keyboard on the main activity, hides
 * the clicked view itself, and collapses the emoji panel if CommentView's frameLayout is showing.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;

class CommentKeyboardDismissListener implements View.OnClickListener {
    final CommentView commentView;

    CommentKeyboardDismissListener(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        view.setVisibility(View.GONE);
        // isShown is true only when frameLayout and every ancestor are visible.
        if (commentView.frameLayout.isShown()) {
            commentView.hideEmojiLayout();
        }
    }
}
