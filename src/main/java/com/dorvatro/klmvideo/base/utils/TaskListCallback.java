/*
 * Stores the task-list response in PrestrainManager when an HTTP load succeeds with data; cached
 * results are ignored.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.TaskListResultBean;

final class TaskListCallback implements IBeanLoader.ILoadCallback<TaskListResultBean> {
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE result, TaskListResultBean cacheResultBean) {
        // ignore callback
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE result, TaskListResultBean httpResultBean) {
        if (CommonUtils.isLoadSuccess(result, httpResultBean) && httpResultBean.data != null) {
            // The whole bean is kept, not only its data, and a failed load keeps the earlier
            // value.
            PrestrainManager.taskList = httpResultBean;
        }
    }
}
