package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;

//    获取焦点，弹出输入键盘的runnable
    class ShowCommentInputRunnable implements Runnable {
        final CommentView commentView;

        ShowCommentInputRunnable(CommentView commentView) {
            this.commentView = commentView;
        }

        public void run() {
            commentView.editLayout.setVisibility(View.GONE);
            commentView.realEditLayout.setVisibility(View.VISIBLE);
            KLMApplication.getMainActivity().hideChestTip();
            // Focus is requested after realEditLayout is visible, because a view inside a GONE
            // parent cannot take focus, and the keyboard is shown last, for the focused view.
            commentView.realEditText.requestFocus();
            KeyboardUtils.showSoftInput(commentView.realEditText);
        }
    }
