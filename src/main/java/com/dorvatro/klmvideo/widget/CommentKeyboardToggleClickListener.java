/*
 * Click handler that toggles CommentView between text and voice input, using the view's
 * hasPendingState flag as the current mode.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.R;

class CommentKeyboardToggleClickListener implements View.OnClickListener {

    final CommentView view;

    CommentKeyboardToggleClickListener(CommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // When the flag is true, the text container returns, the audio send button hides and the
        // icon becomes the sound drawable. Either branch then flips the flag, so the next click
        // takes the other path.
        if(view.hasPendingState) {
            view.editTextContainer.setVisibility(View.VISIBLE);
            view.audioSendButton.setVisibility(View.GONE);
            view.audioIconView.setImageResource(R.drawable.keyboard_icon_sound);
            view.hasPendingState = false;
        } else {
            view.editTextContainer.setVisibility(View.GONE);
            view.audioSendButton.setVisibility(View.VISIBLE);
            view.audioIconView.setImageResource(R.drawable.keyboard_icon);
            view.hasPendingState = true;
        }
    }
}
