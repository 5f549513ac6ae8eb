/*
 * Data callback that shows the shared action-failed toast when an operation reports failure, and
 * gives no feedback on success.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class ActionFailDataCallBack implements DataCallBack {
    final AttFansItemViewHolder owner;
    ActionFailDataCallBack(AttFansItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
    }

    /**
     * Success needs no feedback, so the data and the first flag are not read.
     */
    @Override
    public void onSuccess(Object data, boolean first) {

    }

}
