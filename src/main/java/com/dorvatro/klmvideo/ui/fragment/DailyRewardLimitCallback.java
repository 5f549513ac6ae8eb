/*
 * Handles the HTTP response of a TaskListFragment request and ignores cached results. When the
 * load succeeds and the response code is -1011, it shows a report dialog on the main activity with
 * a fixed message and a confirm button wired to a CloseDialogListener.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class DailyRewardLimitCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final TaskListFragment fragment;

    DailyRewardLimitCallback(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse result) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse result) {
        if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS) {
            // A null result, any other code or a failed load shows nothing.
            if (result != null && result.code == -1011) {
                String content = "每天每部手机只能有一个账号领取任务奖励，今日已被其他登录账号领取";
                CommonUtils.showMallReportDialog(KLMApplication.getMainActivity(), content, "我知道啦", new CloseDialogListener(this));
            }
        }
    }
}
