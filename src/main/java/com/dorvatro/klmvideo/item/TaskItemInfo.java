/*
 * Adapter item wrapping one TaskListResultBean.Data.Task; getItemType returns -1, the same value
 * as TaskGoodItemInfo.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.TaskListResultBean;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class TaskItemInfo extends AdapterItem<TaskListResultBean.Data.Task> {
    @Override
    public int getItemType() {
        return -1;
    }
}
