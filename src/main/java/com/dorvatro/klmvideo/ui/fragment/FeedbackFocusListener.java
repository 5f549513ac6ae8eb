/*
 * Colours the underline below the feedback form's contact or content field blue while that field
 * has focus and gray when it loses focus.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.R;

class FeedbackFocusListener implements View.OnFocusChangeListener {
    final FeedbackFragment owner;

    FeedbackFocusListener(FeedbackFragment owner) {
        this.owner = owner;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // The view id picks which underline to recolour; focus changes on any other view do
        // nothing.
        switch (view.getId()) {
            case R.id.fb_contact:
                owner.contactLine.setBackgroundResource(hasFocus ? R.color.line_blue : R.color.line_gray);
                return;
            case R.id.fb_content:
                owner.contentLine.setBackgroundResource(hasFocus ? R.color.line_blue : R.color.line_gray);
                return;
            default:
                return;
        }
    }
}
