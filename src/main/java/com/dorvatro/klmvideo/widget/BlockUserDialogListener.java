/*
 * Answers a block-user confirmation dialog: the left button does nothing, and the right button
 * blocks the user and announces it by broadcast through the main activity.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Intent;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.resultbean.ShareBean;

class BlockUserDialogListener implements DialogListener {
    final SharePopupWindow popupWindow;
    final ShareBean shareBean;
    final Intent intent;

    BlockUserDialogListener(SharePopupWindow popupWindow, ShareBean shareBean, Intent intent) {
        this.popupWindow = popupWindow;
        this.shareBean = shareBean;
        this.intent = intent;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        shareBean.content.isBlock = true;
        SharePopupWindow.block(popupWindow.mContent.userId);
        // The broadcast carries the block flag just set, so it is always true, together with the
        // bean's user id; receivers read both under these two extra keys.
        intent.putExtra("broadcast_extras_key_is_block", shareBean.content.isBlock);
        intent.putExtra("broadcast_extras_key_user_id", shareBean.content.userId);
        KLMApplication.getMainActivity().sendBroadcast(intent);
    }
}
