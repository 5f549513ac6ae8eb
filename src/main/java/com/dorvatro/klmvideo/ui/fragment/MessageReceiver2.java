/*
 * Receiver held by HomeFragment that reacts to three app broadcasts: unread counts loaded, login
 * success and logout.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvatro.klmvideo.base.utils.PrestrainManager;

class MessageReceiver2 extends BroadcastReceiver {
    final HomeFragment fragment;

    MessageReceiver2(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each action is compared with the constant on the left, so an intent with no action, or
        // any other action, matches no branch and does nothing.
        String action = intent.getAction();
        if ("broadcast_get_unread_success".equals(action)) {
            // Unread counts refresh the red point, login reloads the search hot words, and logout
            // hides the red point.
            this.fragment.updateRedPoint();
        } else if ("broadcast_login_success".equals(action)) {
            PrestrainManager.loadSearchHotWords();
        } else if ("broadcast_logout".equals(action)) {
            this.fragment.redPointView.setVisibility(View.GONE);
        }
    }
}
