/*
 * Switches a video page's comment input between typing and voice. Each tap flips the adapter's
 * isAudioMode flag, swaps which of the text field and the hold-to-talk button is visible, and
 * changes the toggle icon.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.view.View;

import com.dorvatro.klmvideo.R;

class KeyboardToggleListener implements View.OnClickListener {
    final VerticalVideoPagerAdapter.VideoViewHolder holder;
    final VerticalVideoPagerAdapter adapter;

    KeyboardToggleListener(VerticalVideoPagerAdapter adapter, VerticalVideoPagerAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The flag sits on the adapter rather than the holder, so all pages share it while only
        // this holder's views change. The icon always shows the mode that the next tap switches
        // to.
        if (adapter.isAudioMode) {
            holder.commentText.setVisibility(View.VISIBLE);
            holder.audioCommentButton.setVisibility(View.GONE);
            holder.keyboardAudioIcon.setImageResource(R.drawable.keyboard_icon_sound_white);
            adapter.isAudioMode = false;
        } else {
            holder.commentText.setVisibility(View.GONE);
            holder.audioCommentButton.setVisibility(View.VISIBLE);
            holder.keyboardAudioIcon.setImageResource(R.drawable.keyboard_icon_key_white);
            adapter.isAudioMode = true;
        }
    }
}
