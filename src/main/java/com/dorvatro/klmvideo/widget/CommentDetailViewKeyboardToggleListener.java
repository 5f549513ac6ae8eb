/*
 * Click handler that switches the CommentDetailView input from text to audio: it hides the
 * keyboard, resets the edit area, hides the text input row, shows the audio send button and sets
 * the bottom icon to the keyboard drawable.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;

class CommentDetailViewKeyboardToggleListener implements View.OnClickListener {
    private final CommentDetailView commentDetailView;

    CommentDetailViewKeyboardToggleListener(CommentDetailView commentDetailView){
        this.commentDetailView = commentDetailView;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());

        // resetEditLayout runs before the visibility changes below, so the text row ends GONE and
        // the audio button VISIBLE whatever the reset sets.
        commentDetailView.resetEditLayout();
        commentDetailView.editTextLayout.setVisibility(View.GONE);
        commentDetailView.audioSendBtn.setVisibility(View.VISIBLE);
        commentDetailView.audioIconBottom.setImageResource(R.drawable.keyboard_icon);
    }
}
