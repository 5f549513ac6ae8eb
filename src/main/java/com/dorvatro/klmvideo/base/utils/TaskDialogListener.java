/*
 * Dialog callbacks for the daily-limit notice that TaskRewardCallback shows: the right button
 * calls the task refresher's onClose and the left button does nothing.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.listener.DialogListener;

class TaskDialogListener implements DialogListener {
    final TaskRewardCallback taskRewardCallback;

    TaskDialogListener(TaskRewardCallback taskRewardCallback) {
        super();
        this.taskRewardCallback = taskRewardCallback;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        taskRewardCallback.refresher.onClose();
    }
}
