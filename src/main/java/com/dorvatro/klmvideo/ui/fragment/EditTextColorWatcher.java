/*
 * Text watcher on the detail page's comment box that sets the send button to one color when the
 * box is empty and another once it holds text.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class EditTextColorWatcher implements TextWatcher {
    final DetailFragment detailFragment;

    EditTextColorWatcher(DetailFragment fragment) {
        this.detailFragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        // It reads the comment field itself rather than the editable passed in. TextUtils.isEmpty
        // counts only zero length as empty, so text made only of spaces still gets the non-empty
        // color.
        this.detailFragment.sendBtn.setTextColor(TextUtils.isEmpty(this.detailFragment.commentEditText.getText().toString()) ? -6842473 : -13421773);
    }
}
