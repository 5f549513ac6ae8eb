/*
 * Reacts to five broadcast actions on the main screen. Login and logout change the Mine button
 * label and the dot. A regained connection reloads the chest list. The refresh and unread
 * broadcasts redraw the Mine dot. Login also clears collectPending, which records a collection
 * link received while logged out, and opens that collection.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.manager.ChestManager;

/**
 * Keeps the main screen in step with login, logout, the network and the unread counts. A
 * collection link that arrived while logged out is opened after the login.
 */
class LoginStateReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    LoginStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with no action is ignored, since switching on a null String would throw
        // NullPointerException.
        if (action == null) {
            return;
        }
        switch (action) {
            case "broadcast_login_success":
                activity.mineButton.setText("我的");
                activity.dismissLoginDialog();
                PrestrainManager.loadInviteUser();
                // collectPending is cleared before navigating, so a second login broadcast does
                // not open the collection page again.
                if (activity.collectPending) {
                    activity.collectPending = false;
                    // The collection opens over whatever FragmentStackManager reports as the top
                    // fragment at that moment.
                    PageNavigator.openCollectionFragment(activity, FragmentStackManager.getTopFragment(), true);
                }
                break;
            case "broadcast_logout":
                activity.mineButton.setText("未登录");
                activity.updateMineDot();
                break;
            // CONNECTIVITY_ACTION also fires when the connection is lost; only a connected state
            // reloads the chests.
            case ConnectivityManager.CONNECTIVITY_ACTION:
                if (NetworkUtils.isConnected()) {
                    ChestManager.getInstance().loadChestList(new EmptyChestCallback(activity));
                }
                break;
            // Both actions fall through to the same call: a refreshed main state or fetched unread
            // counts only redraw the Mine dot.
            case "broadcast_refresh_main_success":
            case "broadcast_get_unread_success":
                activity.updateMineDot();
                break;
            default:
                break;
        }
    }
}
