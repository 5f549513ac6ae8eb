/*
 * Opens the reply input for a comment. It shows the comment layout, focuses the edit box with a
 * hint naming the comment's author, and shows the keyboard. It then points the send button at this
 * comment and closes the popup.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.resultbean.MessageListResultBean;

/**
 * 点击回复->键盘上出现回复输入框
 *
 */
class ReplyInputClickListener implements View.OnClickListener{

    final MyMessageFragment fragment;
    final MessageListResultBean.Data.Message.Comment data;
    ReplyInputClickListener(MyMessageFragment fragment, MessageListResultBean.Data.Message.Comment data){
        this.fragment=fragment;
        this.data=data;
    }

    @Override
    public void onClick(View v) {
        fragment.commentLayout.setVisibility(View.VISIBLE);
        fragment.commentEditText.requestFocus();
        // The hint goes through Html.fromHtml; the nickname is encoded first so it is shown
        // as typed.
        fragment.commentEditText.setHint(Html.fromHtml("回复 " + TextUtils.htmlEncode(data.user.nickName) + ":"));
        fragment.commentEditText.setFocusableInTouchMode(true);
        KeyboardUtils.showSoftInput(fragment.commentEditText);
        // This replaces any earlier send handler, so the next send replies to this comment.
        fragment.sendCommentButton.setOnClickListener(new ReplyButtonListener(this));
        fragment.commentPopup.dismiss();
    }

}
