/*
 * Click handler that hides the soft keyboard, hides the clicked view itself, and closes the emoji
 * panel of the owning CommentDetailView if that panel is showing.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;

class CommentDetailViewKeyboardDismissListener implements View.OnClickListener {
    private final CommentDetailView commentDetailView;

    CommentDetailViewKeyboardDismissListener(CommentDetailView commentDetailView){
        this.commentDetailView = commentDetailView;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        v.setVisibility(View.GONE);
        // isShown is true only when the panel and all its ancestors are visible, so
        // hideEmojiLayout is skipped when the panel is already hidden.
        if(commentDetailView.emojiLayout.isShown()){
            commentDetailView.hideEmojiLayout();
        }
    }
}
