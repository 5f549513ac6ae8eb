/*
 * Dialog callback whose left button does nothing and whose right button closes the fragment held
 * by the given DailyRewardLimitCallback.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class CloseDialogListener implements DialogListener {
    final DailyRewardLimitCallback callback;

    CloseDialogListener(DailyRewardLimitCallback callback) {
        this.callback=callback;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        callback.fragment.onClose();
    }
}
