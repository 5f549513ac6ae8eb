/*
 * Updates NewJoinFragment from broadcasts. While attentionChanged is set, it finds the user with
 * the broadcast id in mData, sets isFollow from the action and redraws the list. It then handles
 * login and logout. A login success follows the user saved at pendingPosition, clears the list and
 * reloads it. A logout reloads once. State shared with the fragment is attentionChanged,
 * pendingPosition, logout and mData.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.item.UserItemInfo;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.User;

class AttentionPersonReceiver extends BroadcastReceiver {
    final NewJoinFragment newJoinFragment;

    AttentionPersonReceiver(NewJoinFragment newJoinFragment) {
        this.newJoinFragment = newJoinFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The flag is cleared after any broadcast that arrives while it is set, even one with no
        // id.
        if (newJoinFragment.attentionChanged) {
            Logger.error("Attention", "refresh");

            String userId = intent.getStringExtra("attention_person_changed_id");

            if (!TextUtils.isEmpty(userId)) {
                boolean needRefresh = false;

                // Entries that are not UserItemInfo are skipped, and the scan stops at the first
                // match, so only one item per id is updated.
                for (int i = 0; i < newJoinFragment.mData.size(); i++) {
                    if (newJoinFragment.mData.get(i) instanceof UserItemInfo) {
                        UserItemInfo userItemInfo = (UserItemInfo) newJoinFragment.mData.get(i);
                        User user = userItemInfo.getData();

                        if (user.id != null && user.id.equals(userId)) {
                            // A matching id with some other action leaves isFollow as it is but
                            // still triggers a redraw.
                            if ("attention_person_added".equals(action)) {
                                user.isFollow = true;
                            } else if ("attention_person_removed".equals(action)) {
                                user.isFollow = false;
                            }

                            needRefresh = true;
                            break;
                        }
                    }
                }
                if (needRefresh) {
                    newJoinFragment.userAdapter.setData(newJoinFragment.mData);
                    newJoinFragment.userAdapter.notifyDataSetChanged();
                }
            }

            newJoinFragment.attentionChanged = false;
        }

        if ("broadcast_login_success".equals(action)) {
            // -1 is skipped, and the bounds check skips the follow when the list has shrunk. For
            // example, pendingPosition 3 with 2 items skips the follow but still reloads.
            if (newJoinFragment.pendingPosition != -1 && newJoinFragment.pendingPosition < newJoinFragment.mData.size()) {
                // A non-user item at that position ends the handler, so the reload is skipped and
                // logout keeps its value.
                if (!(newJoinFragment.mData.get(newJoinFragment.pendingPosition) instanceof UserItemInfo)) {
                    return;
                }
                UserItemInfo userItemInfo = ((UserItemInfo) newJoinFragment.mData.get(newJoinFragment.pendingPosition));
                User user = userItemInfo.getData();
                VideoManager.getInstance().followUser(user.id, user.nickName, null, NewJoinFragment.class.getName());
            }

            // The list is cleared first so that the reload starts from an empty list.
            newJoinFragment.mData.clear();
            newJoinFragment.loadUsers(newJoinFragment.selectedCategory, newJoinFragment.pageNo);
            newJoinFragment.logout = false;
        } else if ("broadcast_logout".equals(action)) {
            // The logout flag makes repeated logout broadcasts reload only once, until a login
            // success sets it back to false.
            if (!newJoinFragment.logout) {
                newJoinFragment.loadUsers(newJoinFragment.selectedCategory, newJoinFragment.pageNo);
                newJoinFragment.logout = true;

            }
        }
    }
}
