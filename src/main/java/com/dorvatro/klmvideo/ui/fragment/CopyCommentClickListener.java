/*
 * Click handler that copies one comment's text to the system clipboard through the fragment's
 * activity, then closes the comment popup.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CopyCommentClickListener implements View.OnClickListener {

    final DetailFragment fragment;
    final CommentListResultBean.Data.Comment comment;

    CopyCommentClickListener(DetailFragment fragment, CommentListResultBean.Data.Comment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager) fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(comment.content);
        fragment.commentPopupWindow.dismiss();
    }
}
