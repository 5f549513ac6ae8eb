/*
 * Callback for the topic branch of UserTopicDialogListener: a failure shows the action_failed
 * toast, and success shows nothing.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class ToastCallback implements DataCallBack {
    final UserTopicDialogListener userTopicDialogListener;

    ToastCallback(UserTopicDialogListener userTopicDialogListener) {
        this.userTopicDialogListener = userTopicDialogListener;
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
    }

    @Override
    public void onSuccess(Object bean, boolean isAutoRefresh) {

    }
}
