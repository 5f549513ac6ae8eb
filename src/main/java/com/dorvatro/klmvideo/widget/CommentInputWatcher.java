/*
 * Recolors the comment send button whenever the owner's input text changes, using one color for an
 * empty field and another once any character is present.
 */
package com.dorvatro.klmvideo.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CommentInputWatcher implements TextWatcher {

    final CommentDetailView owner;

    CommentInputWatcher(CommentDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the owner's edit field rather than the passed Editable; TextUtils.isEmpty only
        // checks for zero length, so a field holding just spaces gets the non-empty color.
        if (TextUtils.isEmpty(this.owner.editText.getText().toString())) {
            this.owner.sendBtn.setTextColor(-6842473);
        } else {
            this.owner.sendBtn.setTextColor(-13421773);
        }
    }
}
