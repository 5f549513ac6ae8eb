/*
 * Clears the user held by GroupChatParent and hides its user info when a broadcast arrives. If a
 * GroupChatParent is the top fragment at that moment, the broadcast is ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;

class UserLogoutReceiver extends BroadcastReceiver {

    final GroupChatParent groupChatParent;

    UserLogoutReceiver(GroupChatParent groupChatParent) {
        this.groupChatParent = groupChatParent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (FragmentStackManager.getTopFragment() instanceof GroupChatParent) {
            return;
        }
        this.groupChatParent.user = null;
        this.groupChatParent.hideUserInfo();
    }
}
