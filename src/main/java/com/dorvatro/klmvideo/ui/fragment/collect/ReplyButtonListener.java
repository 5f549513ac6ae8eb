/*
 * Send button handler set by ReplyInputClickListener; it sends through that listener's fragment,
 * replying to that listener's comment data.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.view.View;

class ReplyButtonListener implements View.OnClickListener {

    final ReplyInputClickListener inputListener;

    ReplyButtonListener(ReplyInputClickListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public void onClick(View v) {
        inputListener.fragment.sendComment(inputListener.data);
    }
}
