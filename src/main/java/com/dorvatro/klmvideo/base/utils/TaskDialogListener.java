package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.listener.DialogListener;

class TaskDialogListener implements DialogListener {
    final TaskRewardCallback this$0;

    TaskDialogListener(TaskRewardCallback taskRewardCallback) {
        super();
        this$0 = taskRewardCallback;
    }

    @Override
    public void leftClick() {
    }

    /**
     * Only the right button closes the refresher; leftClick does nothing.
     */
    @Override
    public void rightClick() {
        this$0.refresher.onClose();
    }
}
