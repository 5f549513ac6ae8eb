/*
 * Keeps FeedbackFragment's counter view showing the current length of the feedback text. Only
 * afterTextChanged does work.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the feedback text holds as it is typed.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackFragment fragment;

    FeedbackTextWatcher(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is s.length(), the number of UTF-16 chars, so one emoji made of a surrogate
        // pair counts as 2.
        fragment.feedbackNumber.setText(String.valueOf(s.length()));
    }
}
