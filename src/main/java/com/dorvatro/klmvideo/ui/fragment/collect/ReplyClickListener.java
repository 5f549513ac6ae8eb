/*
 * On click, passes the bound comment straight to the message fragment's sendComment, without
 * showing the reply input box or closing the popup first.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.MessageListResultBean;

/**
 * 点击回复
 *
 */
class ReplyClickListener implements View.OnClickListener{

    final MyMessageFragment fragment;
    final MessageListResultBean.Data.Message.Comment comment;

    ReplyClickListener(MyMessageFragment fragment, MessageListResultBean.Data.Message.Comment comment){
        this.fragment=fragment;
        this.comment=comment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendComment(comment);
    }
}
