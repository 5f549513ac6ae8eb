/*
 * Handles the report action in the comment popup: it turns the comment's id into a string, passes
 * it to the fragment's reportComment, then closes the popup.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.MessageListResultBean;

/**
 * 举报
 *
 */
class CommentIdClickListener implements View.OnClickListener{

    final MyMessageFragment fragment;
    final MessageListResultBean.Data.Message.Comment data;

    CommentIdClickListener(MyMessageFragment fragment, MessageListResultBean.Data.Message.Comment data){
        this.fragment=fragment;
        this.data=data;
    }

    @Override
    public void onClick(View v) {
        fragment.reportComment(String.valueOf(data.commentId));
        fragment.commentPopup.dismiss();
    }
}
