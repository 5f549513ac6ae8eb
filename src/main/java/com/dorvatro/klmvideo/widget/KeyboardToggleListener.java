/*
 * Click handler that switches CommentDetailView between text input and the audio send button,
 * swapping the bottom icon to match. isPendingHide holds the current mode: true means the text
 * input is hidden and the audio button is showing, and each click flips it.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.R;

class KeyboardToggleListener implements View.OnClickListener {

    final CommentDetailView commentDetailView;

    KeyboardToggleListener(CommentDetailView commentDetailView) {
        this.commentDetailView = commentDetailView;
    }

    @Override
    public void onClick(View v) {
        if (commentDetailView.isPendingHide) {
            // 显示输入框
            commentDetailView.editTextLayout.setVisibility(View.VISIBLE);
            commentDetailView.audioSendBtn.setVisibility(View.GONE);
            commentDetailView.audioIconBottom.setImageResource(R.drawable.keyboard_icon_sound);
            commentDetailView.isPendingHide = false;
        } else {
            commentDetailView.editTextLayout.setVisibility(View.GONE);
            commentDetailView.audioSendBtn.setVisibility(View.VISIBLE);
            commentDetailView.audioIconBottom.setImageResource(R.drawable.keyboard_icon);
            commentDetailView.isPendingHide = true;
        }
    }
}
