/*
 * Button handler for the dialog that TaskRewardLoadCallback shows: the right button closes the
 * fragment reached through the callback's login receiver, and the left button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class CloseDialogListener3 implements DialogListener {
    final TaskRewardLoadCallback callback;
    CloseDialogListener3(TaskRewardLoadCallback taskRewardLoadCallback) {
        callback = taskRewardLoadCallback;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        callback.receiver.fragment.onClose();
    }
}
