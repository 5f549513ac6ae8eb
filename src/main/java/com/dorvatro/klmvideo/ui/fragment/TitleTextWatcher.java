/*
 * Keeps VideoUploadFragment's numText showing the current length of the title. Only
 * afterTextChanged does work.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the video title holds as it is typed.
 */
class TitleTextWatcher implements TextWatcher {
    final VideoUploadFragment fragment;

    TitleTextWatcher(VideoUploadFragment fragment) {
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
        // The count is s.length() in UTF-16 chars; for example, a title of five letters shows "5".
        fragment.numText.setText(String.valueOf(s.length()));
    }
}
