/*
 * Handles the task reward request made after login. If the server succeeds with code -1011, it
 * shows a dialog saying another account on this phone already claimed today's reward, and the
 * dialog's button closes the fragment through CloseDialogListener3. Any other outcome, failures
 * included, opens the fragment's goodsUrl web page. Cached results are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;

class TaskRewardLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final LoginReceiver receiver;

    TaskRewardLoadCallback(LoginReceiver loginReceiver) {
        receiver = loginReceiver;
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse baseResponse) {
        if (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && baseResponse != null && baseResponse.code == -1011) {
            CommonUtils.showMallReportDialog(KLMApplication.getMainActivity(), "每天每部手机只能有一个账号领取任务奖励，今日已被其他登录账号领取"
                    , "我知道啦", new CloseDialogListener3(this));
        } else {
            PageNavigator.openWebPage(KLMApplication.getMainActivity(), receiver.fragment.goodsUrl, receiver.fragment, false);
        }
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse baseResponse) {
    }
}
