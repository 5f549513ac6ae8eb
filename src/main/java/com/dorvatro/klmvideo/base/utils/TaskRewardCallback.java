/*
 * Handles the server reply to a reward claim for one task. A successful reply refreshes the task
 * view through TaskRefresh, vibrates, records an analytics button click, marks the task received
 * through TaskUtils and toasts the credit earned. A failed reply that has a body refreshes and
 * toasts the server message, and for codes -1010 and -1011 it also marks the task received without
 * a toast. Code -1011 also opens a dialog whose right-button callback calls the refresher's
 * onClose. Cached replies change nothing.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.listener.TaskRefresh;
import com.dorvatro.klmvideo.resultbean.TaskListResultBean;

/**
 * 领取任务奖励的回调，分两部分操作：
 * 1.服务器返回错误码 -1010 或 -1011 时（-1011：今日已被本机其他登录账号领取，会弹窗提示），同样把该任务标记为已领取。
 * 2.领取到奖励之后，要做 UI 状态的相应处理，以及显示吐司和震动
 */
final class TaskRewardCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    /**
     * Its id selects which TaskUtils flag is set, and its credit is shown in the toast.
     */
    final TaskListResultBean.Data.Task task;
    final TaskRefresh refresher;

    TaskRewardCallback(TaskRefresh refresh, TaskListResultBean.Data.Task task) {
        this.refresher = refresh;
        this.task = task;
    }

    /**
     * Cached replies are ignored, so only the HTTP reply can change task state.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse baseResponse) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse baseResponse) {
        if (CommonUtils.isLoadSuccess(state, baseResponse)) {
            refresher.onRefresh();
            CommonUtils.vibrate(30L);

            KlmEventManager.trackButtonClick(null, null, 0, 0, KlmEventManager.buildFullPlayType(this.task.id), KlmEventManager.ButtonType.MISSION_BTN);

            // Ids 1 to 6 each set one TaskUtils flag. Any other id is still refreshed and tracked
            // but gets no flag and no toast. For example, id 1 with credit 10 shows 签到成功，+10金币.
            switch (this.task.id) {
                case 1: {
                    TaskUtils.markSignReceived();
                    ToastUtils.showToast("签到成功，+"+this.task.credit+"金币");
                    break;
                }
                case 2: {
                    TaskUtils.markOnePlayReceived();
                    ToastUtils.showToast("领取成功，+"+this.task.credit+"金币");
                    break;
                }
                case 3: {
                    TaskUtils.markTenPlayReceived();
                    ToastUtils.showToast("领取成功，+"+this.task.credit+"金币");
                    break;
                }
                case 4: {
                    TaskUtils.markOneShareReceived();
                    ToastUtils.showToast("领取成功，+"+this.task.credit+"金币");
                    break;
                }
                case 5: {
                    TaskUtils.markTenShareReceived();
                    ToastUtils.showToast("领取成功，+"+this.task.credit+"金币");
                    break;
                }
                case 6: {
                    TaskUtils.markCommentReceived();
                    ToastUtils.showToast("领取成功，+"+this.task.credit+"金币");
                    break;
                }
            }
        } else {
            // A null body gets no refresh, no toast and no flag.
            if (baseResponse != null) {
                refresher.onRefresh();
                ToastUtils.showToast(baseResponse.msg);

                // Other error codes leave the local task flags unchanged.
                if (baseResponse.code == -1010 || baseResponse.code == -1011) {
                    if (baseResponse.code == -1011) {
                        // The dialog is opened on the main activity taken from KLMApplication, and
                        // TaskDialogListener links its right button back to this callback's
                        // refresher.
                        CommonUtils.showMallReportDialog(KLMApplication.getMainActivity(), "每天每部手机只能有一个账号领取任务奖励，今日已被其他登录账号领取", "我知道啦", new TaskDialogListener(this));
                    }

                    // Uses the same id-to-flag mapping as the success path, but adds no toast
                    // because the server message has already been shown.
                    switch (this.task.id) {
                        case 1: {
                            TaskUtils.markSignReceived();
                            break;
                        }
                        case 2: {
                            TaskUtils.markOnePlayReceived();
                            break;
                        }
                        case 3: {
                            TaskUtils.markTenPlayReceived();
                            break;
                        }
                        case 4: {
                            TaskUtils.markOneShareReceived();
                            break;
                        }
                        case 5: {
                            TaskUtils.markTenShareReceived();
                            break;
                        }
                        case 6: {
                            TaskUtils.markCommentReceived();
                            break;
                        }
                    }
                }
            }
        }
    }
}
