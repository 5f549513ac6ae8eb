/*
 * Text watcher that recolors CommentView's send button after each edit: one fixed ARGB color when
 * the input is empty and another when it holds text.
 */
package com.dorvatro.klmvideo.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CommentViewInputColorWatcher implements TextWatcher {

    private final CommentView commentView;

    CommentViewInputColorWatcher(CommentView commentView){
        this.commentView = commentView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptiness is judged from realEditText's current text; whitespace-only input counts as
        // non-empty because TextUtils.isEmpty checks only for null or zero length.
        if(TextUtils.isEmpty(commentView.realEditText.getText().toString())){
            commentView.sendButton.setTextColor(0xff979797);
        }else{
            commentView.sendButton.setTextColor(0xff333333);
        }
    }
}
