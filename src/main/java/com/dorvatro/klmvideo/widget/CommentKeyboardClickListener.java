/*
 * Switches the comment input from typing to voice mode on click. It hides the soft keyboard and
 * resets the edit state. Then it hides the text input, shows the audio send button and sets the
 * toggle icon to a keyboard image.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;

class CommentKeyboardClickListener implements View.OnClickListener {

    final CommentView commentView;

    CommentKeyboardClickListener(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        commentView.resetEditState();
        commentView.editTextContainer.setVisibility(View.GONE);
        commentView.audioSendButton.setVisibility(View.VISIBLE);
        commentView.audioIconView.setImageResource(R.drawable.keyboard_icon);
    }
}
