/*
 * Click handler that only closes the CommentView popup window, leaving the comment itself
 * untouched.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class CommentDismissClickListener implements View.OnClickListener {

    final CommentView view;

    CommentDismissClickListener(CommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.popupWindow.dismiss();
    }
}
