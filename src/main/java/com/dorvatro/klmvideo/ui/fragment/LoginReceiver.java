/*
 * Receiver owned by TaskListFragment that finishes pending work after a login success broadcast.
 * It runs the fragment's task reward request, the mall award check or the goods award check, each
 * only if its pending flag is set. It clears each flag it handles.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.request.TaskAwardCheckRequest;
import com.dorvatro.klmvideo.resultbean.TaskBase;

class LoginReceiver extends BroadcastReceiver {
    final TaskListFragment fragment;

    LoginReceiver(TaskListFragment taskListFragment) {
        this.fragment = taskListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String clazz = intent.getStringExtra("broadcast_clazz");
        Logger.error("clazz" + clazz + "action" + intent.getAction());
        // A broadcast tagged with TaskListFragment's own class name is ignored entirely.
        if (TaskListFragment.class.getName().equals(clazz)) {
            return;
        }
        if ("broadcast_login_success".equals(intent.getAction())) {
            if (this.fragment.loginPending) {
                TaskUtils.requestTaskReward(this.fragment.mTask, this.fragment);
                // The flag is cleared after the request, so a later login broadcast does not
                // repeat it.
                this.fragment.loginPending = false;
            }
            if (this.fragment.mallPending) {
                // mallPending is cleared even when mallUrl is null, which drops the pending action
                // without a request.
                if (this.fragment.mallUrl != null) {
                    IBeanLoader loader = KLMApplication.getBeanLoader();
                    loader.setCallback(new TaskRewardCallback(this));
                    // The mall and goods checks send the same request with an empty TaskBase and
                    // differ only in their callback.
                    loader.loadHttp(new TaskAwardCheckRequest(new TaskBase("")));
                }
                this.fragment.mallPending = false;
            }
            if (this.fragment.goodsPending) {
                if (this.fragment.goodsUrl != null) {
                    IBeanLoader loader = KLMApplication.getBeanLoader();
                    loader.setCallback(new TaskRewardLoadCallback(this));
                    loader.loadHttp(new TaskAwardCheckRequest(new TaskBase("")));
                }
                // As with the mall check, the flag is cleared whether or not a request was sent.
                this.fragment.goodsPending = false;
            }
        }
    }
}
