/*
 * Colors the send button according to whether the comment field holds any text.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextColorWatcher implements TextWatcher {
    final NewsDetailCommentFragment fragment;

    SearchTextColorWatcher(NewsDetailCommentFragment fragment) {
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
        // Reads the edit field itself rather than s, choosing one color for empty text and another
        // otherwise.
        if (TextUtils.isEmpty(fragment.mEditText.getText().toString())) {
            this.fragment.sendButton.setTextColor(0xFF979797);
        } else {
            this.fragment.sendButton.setTextColor(0xFF333333);
        }
    }
}
