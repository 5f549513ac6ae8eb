/*
 * Turns the task list network result into a Message for TaskListFragment.mHandler, so the
 * handler's thread processes the outcome. Code 1000 carries the bean on success, and 1001 signals
 * failure.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Message;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.TaskListResultBean;

class TaskListCallback implements IBeanLoader.ILoadCallback<TaskListResultBean> {
    final TaskListFragment fragment;
    Message message;

    TaskListCallback(TaskListFragment fragment) {
        this.fragment = fragment;
        message = Message.obtain(fragment.mHandler);
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, TaskListResultBean task) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, TaskListResultBean task) {
        // A successful load whose data field is null still counts as a failure and sends 1001
        // without a bean.
        if (CommonUtils.isLoadSuccess(loadState, task) && task.data != null) {
            message.what = 1000;
            message.obj = task;
        } else {
            message.what = 1001;
        }
        message.sendToTarget();
    }
}
