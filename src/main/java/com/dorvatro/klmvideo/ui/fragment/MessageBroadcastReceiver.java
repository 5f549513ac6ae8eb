/*
 * Keeps TribeFragment in step with IM and network broadcasts. IM login replays the click saved in
 * pendingView and then reloads. Logout clears sessionPanel, and joining a group reloads with
 * retry. Quitting a group refreshes after one second, and a connectivity change reloads only when
 * the network is now connected.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;

class MessageBroadcastReceiver extends BroadcastReceiver {
    final TribeFragment fragment;

    MessageBroadcastReceiver(TribeFragment tribeFragment) {
        fragment = tribeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("broadcast_tim_login_success".equals(action)) {
            if (fragment.pendingView != null) {
                fragment.pendingView.performClick();
                fragment.pendingView = null;
            }
        } else {
            if ("broadcast_logout".equals(action)) {
                fragment.sessionPanel.logout();
                return;
            }
            if ("broadcast_join_group_success".equals(action)) {
                fragment.reloadSessionWithRetry();
                return;
            }
            if ("broadcast_quit_group_success".equals(action)) {
                fragment.sessionPanel.postDelayed(new RefreshRunnable(this), 1000L);
                return;
            }
            // Any other action, and a connectivity change while disconnected, returns here without
            // reloading.
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action) || !NetworkUtils.isConnected()) {
                return;
            }
        }
        fragment.initData();
    }
}
