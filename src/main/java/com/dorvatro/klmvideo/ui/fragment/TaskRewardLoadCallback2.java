/*
 * Receives the task-reward result for the web view screen; cached results are ignored and only the
 * HTTP result acts.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.UserTaskRewardResultBean;

class TaskRewardLoadCallback2 implements IBeanLoader.ILoadCallback<UserTaskRewardResultBean> {
    final WebViewFragment fragment;

    TaskRewardLoadCallback2(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, UserTaskRewardResultBean userTaskRewardResultBean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, UserTaskRewardResultBean result) {
        // On success with data, the page's callTaskCallback script gets 'true' and the invite
        // dialog shows; a success with null data does nothing.
        if (CommonUtils.isLoadSuccess(loadState, result)) {
            if (result.data != null) {
                this.fragment.webView.loadUrl("javascript:callTaskCallback('true')");
                this.fragment.showInviteDialog(result);
            }
        } else if (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && result != null && result.code == -20002) {
            this.fragment.showAwardDialog();
        }

    }
}
