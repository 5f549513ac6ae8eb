/*
 * Decides what follows a task reward request for the login receiver's fragment: one response code
 * shows a dialog, anything else opens the fragment's mall page.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;

class TaskRewardCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final LoginReceiver receiver;

    TaskRewardCallback(LoginReceiver receiver) {
        this.receiver = receiver;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse baseResponse) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse baseResponse) {
        // Code -1011 shows a dialog and stops here. Any other outcome opens mallUrl, including a
        // failed load.
        if (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && baseResponse != null && baseResponse.code == -1011) {
            // The dialog's close listener receives this callback.
            CommonUtils.showReportDialog(KLMApplication.getMainActivity(), "每天每部手机只能有一个账号领取任务奖励，今日已被其他登录账号领取", "", "我知道啦", 1, new CloseDialogListener2(this));
            return;
        }
        // The page is opened on the main activity with the receiver's fragment passed along and
        // the flag false.
        PageNavigator.openWebPage(KLMApplication.getMainActivity(), receiver.fragment.mallUrl, receiver.fragment, false);
    }
}
