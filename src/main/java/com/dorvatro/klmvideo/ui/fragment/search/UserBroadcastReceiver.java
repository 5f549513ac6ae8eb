/*
 * Keeps a user-search list in step with follow, login and logout broadcasts for a
 * SearchUserFragment. A follow change updates one user's follow flag only while the fragment's
 * attentionChanged flag is set, then clears that flag. Login resumes the follow from the row
 * clicked before login and reloads; logout reloads once until the next login.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.item.UserItemInfo;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.User;

class UserBroadcastReceiver extends BroadcastReceiver {

    final SearchUserFragment fragment;

    UserBroadcastReceiver(SearchUserFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The flag is cleared whether or not a user matched, so later follow broadcasts are
        // ignored until the fragment sets it again.
        if (fragment.attentionChanged) {
            Logger.error("Attention", "refresh");
            String id = intent.getStringExtra("attention_person_changed_id");
            if (!TextUtils.isEmpty(id)) {
                boolean match = false;
                // Only the first UserItemInfo whose id equals the extra is changed; other item
                // types are skipped.
                for (int i = 0; i < fragment.mData.size(); i++) {
                    if (fragment.mData.get(i) instanceof UserItemInfo) {
                        User user = ((UserItemInfo) fragment.mData.get(i)).getData();
                        String uId = user.id;
                        if (uId != null && uId.equals(id)) {
                            if ("attention_person_added".equals(action)) {
                                user.isFollow = true;
                            } else if ("attention_person_removed".equals(action)) {
                                user.isFollow = false;
                            }
                            match = true;
                            break;
                        }
                    }
                }
                // The adapter is refreshed only when a row actually changed.
                if (match) {
                    fragment.adapter.setData(fragment.mData);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
            fragment.attentionChanged = false;
        }

        if ("broadcast_login_success".equals(action)) {
            // resume the action on the item clicked before login
            if (fragment.clickedPosition != -1&&fragment.clickedPosition<fragment.mData.size()) {
                // Reached only for a position from 0 to size-1; -1 or a position past the end
                // skips the follow but still reloads. A non-user item at that position ends the
                // method before the list is cleared or reloaded, and the logout flag stays as it
                // was.
                if (fragment.mData.get(fragment.clickedPosition) instanceof UserItemInfo) {
                    User user = ((UserItemInfo) fragment.mData.get(fragment.clickedPosition)).getData();
                    VideoManager.getInstance().followUser(user.id, user.nickName, null, SearchUserFragment.class.getName());
                } else {
                    return;
                }
            }
            fragment.mData.clear();
            fragment.loadUsers(fragment.keyword);
            fragment.logout = false;
        } else if ("broadcast_logout".equals(action)) {
            // The logout flag makes repeated logout broadcasts reload only once; a login clears it
            // again.
            if (!fragment.logout) {
                fragment.loadUsers(fragment.keyword);
                fragment.logout = true;
            }
        }
    }
}
