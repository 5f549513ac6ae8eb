/*
 * Adapter item wrapping one TaskListResultBean.Data.Good; getItemType returns -1 rather than a
 * named constant.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.TaskListResultBean;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class TaskGoodItemInfo extends AdapterItem<TaskListResultBean.Data.Good> {

    @Override
    public int getItemType() {
        return -1;
    }
}
