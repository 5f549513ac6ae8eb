/*
 * Copies one comment's text to the system clipboard when its popup action is clicked, then closes
 * the popup in NewsDetailCommentFragment. Each listener copies only the comment it was built with.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentCopyListener implements View.OnClickListener {
    final NewsDetailCommentFragment fragment;
    final CommentListResultBean.Data.Comment comment;

    CommentCopyListener(NewsDetailCommentFragment fragment, CommentListResultBean.Data.Comment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The clipboard service is fetched through the main activity held by KLMApplication, not
        // through the clicked view.
        ClipboardManager clip = (ClipboardManager) KLMApplication.getMainActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(comment.content);
        fragment.popupWindow.dismiss();
    }
}
