/*
 * Applies block-state changes to BlackListFragment after a profile was opened from it. While
 * openedProfile is set, the receiver parses the user id, finds the first matching row, flips its
 * status on a block-state action and redraws. The flag is then cleared, so later broadcasts are
 * ignored until the fragment sets it again.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.item.BlackUserItemInfo;
import com.dorvatro.klmvideo.resultbean.BlackListResultBean;

class BlackListReceiver extends BroadcastReceiver {
    final BlackListFragment blackListFragment;

    BlackListReceiver(BlackListFragment blackListFragment) {
        this.blackListFragment = blackListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (blackListFragment.openedProfile) {
            Logger.error("Attention", "refresh");
            // Without a user id the flag stays set for the next broadcast.
            if (TextUtils.isEmpty(intent.getStringExtra("broadcast_extras_key_user_id"))) {
                return;
            }
            boolean needRefresh = false;
            // The id is parsed as an int, so "42" matches a user whose id is 42. Non-numeric text
            // throws NumberFormatException.
            int mUserId = Integer.parseInt(intent.getStringExtra("broadcast_extras_key_user_id"));
            for (int i = 0; i < blackListFragment.mData.size(); i++) {
                if (blackListFragment.mData.get(i) instanceof BlackUserItemInfo) {
                    BlackUserItemInfo userItemInfo = (BlackUserItemInfo) blackListFragment.mData.get(i);
                    BlackListResultBean.BlackUser user = userItemInfo.getData();

                    if (user.id == mUserId) {
                        if ("broadcast_action_block_state".equals(action)) {
                            // The status toggles: 0 becomes 1, and any other value, for example 2,
                            // becomes 0.
                            if (user.status == 0) {
                                user.status = 1;
                            } else {
                                user.status = 0;
                            }
                        }
                        // A matching row with another action is redrawn without any change.
                        needRefresh = true;
                        break;
                    }
                }
            }
            if (needRefresh) {
                blackListFragment.adapter.setData(blackListFragment.mData);
                blackListFragment.adapter.notifyDataSetChanged();
            }
        }
        // The flag is also cleared when it was already false.
        blackListFragment.openedProfile = false;
    }
}
