/*
 * Refreshes a search topic row's participant label from topic.ptn. It reads the topic when it
 * runs, not when it is created.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

class PtnUpdateRunnable implements Runnable {
    final SearchTopicVideoHolder holder;
    PtnUpdateRunnable(SearchTopicVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The count text is rebuilt the same way bindData builds it, so both paths give the same
        // label format.
        holder.bottomNumber.setText(CommonUtils.formatCountOrZero(String.valueOf(holder.topic.ptn )) + " 人参与");
    }
}
