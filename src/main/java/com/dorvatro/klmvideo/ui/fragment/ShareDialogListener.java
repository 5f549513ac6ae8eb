/*
 * Dialog button handler: the right button starts a share with type 15 and no extra content, and
 * the left button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.listener.DialogListener;

class ShareDialogListener implements DialogListener {
    final LotteryInfoCallback owner;

    ShareDialogListener(LotteryInfoCallback lotteryInfoCallback) {
        this.owner = lotteryInfoCallback;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        ShareUtils.getInstance().share(15, null);
    }
}
