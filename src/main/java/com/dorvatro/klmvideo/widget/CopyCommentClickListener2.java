/*
 * Click handler that copies the captured comment's text to the system clipboard through the main
 * activity's clipboard service, then closes the CommentView popup.
 */
package com.dorvatro.klmvideo.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CopyCommentClickListener2 implements View.OnClickListener {

    final CommentView view;
    final CommentListResultBean.Data.Comment comment;

    CopyCommentClickListener2(CommentView view, CommentListResultBean.Data.Comment comment) {
        this.view = view;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) KLMApplication.getMainActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // This replaces any earlier clipboard text with the comment content.
        clipboardManager.setText(this.comment.content);
        this.view.popupWindow.dismiss();
    }
}
