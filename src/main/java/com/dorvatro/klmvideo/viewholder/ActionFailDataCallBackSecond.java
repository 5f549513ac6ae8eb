/*
 * Data callback that pops the shared action-failed toast on failure and does nothing on success.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class ActionFailDataCallBackSecond implements DataCallBack {
    final AttFansItemViewHolder owner;
    ActionFailDataCallBackSecond (AttFansItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
    }

    /**
     * The result and the isAutoRefresh flag are not read; only failures produce visible feedback.
     */
    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {

    }


}
