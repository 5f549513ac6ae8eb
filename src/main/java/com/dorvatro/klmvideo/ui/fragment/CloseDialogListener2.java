/*
 * Dialog listener whose right button closes the reward screen by calling onClose on the fragment
 * reached through the callback's receiver. The left button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class CloseDialogListener2 implements DialogListener {
    final TaskRewardCallback taskRewardCallback;

    CloseDialogListener2(TaskRewardCallback taskRewardCallback) {
        this.taskRewardCallback = taskRewardCallback;
    }
    @Override
    public void leftClick() {

    }
    @Override
    public void rightClick() {
        taskRewardCallback.receiver.fragment.onClose();
    }
}
