/*
 * Refreshes MineFragment when login, logout, unread-count or follow broadcasts arrive. Login,
 * logout and both follow actions reload the fragment data. Login also resumes the held click, and
 * logout clears the message badge. An unread-count result only updates the message count.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.resultbean.MyMineBean;

class MineBroadcastReceiver extends BroadcastReceiver {
    final MineFragment mineFragment;

    MineBroadcastReceiver(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("broadcast_login_success".equals(action)) {
            mineFragment.initData();
            // A view held in pendingView is clicked once after login, then cleared so it never
            // fires twice.
            if (mineFragment.pendingView != null) {
                mineFragment.pendingView.performClick();
                mineFragment.pendingView = null;
            }
        } else if ("broadcast_logout".equals(action)) {
            mineFragment.initData();
            // Items are matched by their icon resource, so every item using the message icon is
            // reset to zero. A single notifyDataSetChanged then redraws the list.
            for (int i = 0; i < mineFragment.myItems.size(); i++) {
                if (((MyMineBean) mineFragment.myItems.get(i).getData()).icon == R.drawable.mine_icon_message) {
                    ((MyMineBean) mineFragment.myItems.get(i).getData()).msgNum = 0;
                }
            }
            mineFragment.myAdapter.notifyDataSetChanged();
        } else if ("broadcast_get_unread_success".equals(action)) {
            mineFragment.updateMessageCount();
        } else if ("attention_person_added".equals(action)) {
            mineFragment.initData();
        } else if ("attention_person_removed".equals(action)) {
            mineFragment.initData();
        }
    }
}
