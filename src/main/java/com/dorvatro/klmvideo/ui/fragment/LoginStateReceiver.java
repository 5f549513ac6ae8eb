/*
 * Reacts to login and logout broadcasts for the attention recommendations page. After login it
 * first replays a click made before login, either pendingView or the follow-all text; otherwise it
 * reloads only when an AttentionFragment is on top of the stack. After logout it zeroes the follow
 * count and always reloads.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;

class LoginStateReceiver extends BroadcastReceiver {
    final AttentionRecFragment fragment;

    LoginStateReceiver(AttentionRecFragment attentionRecFragment) {
        fragment = attentionRecFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "broadcast_login_success":
                fragment.loaded = true;
                if (fragment.pendingView != null) {
                    // pendingView is cleared after the click so a later login broadcast does not
                    // replay it.
                    fragment.pendingView.performClick();
                    fragment.pendingView = null;
                    return;
                }
                if (fragment.loginPending) {
                    fragment.loginPending = false;
                    fragment.followAllText.performClick();
                    return;
                }
                // Only reload when the attention page is on top
                if (!(FragmentStackManager.getInstance().peekTopFragment() instanceof AttentionFragment)) {
                    return;
                }
                break;
            case "broadcast_logout":
                fragment.count = 0;
                fragment.updateFollowAllText();
                break;
            default:
                return;
        }
        fragment.initData();
    }
}
