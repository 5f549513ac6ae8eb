/*
 * Copies a comment's text to the system clipboard when the copy action in the comment popup is
 * clicked, then closes the popup.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.resultbean.MessageListResultBean;

/**
 * 点击复制评论
 *
 */
class CopyCommentListener implements View.OnClickListener{

    final MyMessageFragment fragment;
    final MessageListResultBean.Data.Message.Comment data;

    CopyCommentListener(MyMessageFragment fragment, MessageListResultBean.Data.Message.Comment data){
        this.fragment=fragment;
        this.data=data;
    }


    @Override
    public void onClick(View v) {
        // 复制评论
        ClipboardManager clipboardManager = (ClipboardManager) KLMApplication.getMainActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // setText stores the content as plain text; the clipboard service comes from the
        // application's main activity, not from the clicked view's context.
        clipboardManager.setText(data.content);
        fragment.commentPopup.dismiss();
    }
}
