/*
 * Callback for a successful follow. It marks the current video's user as followed, raises the
 * follower count and tells the fragment, then queues a refresh of the recommended users on the
 * list's message queue.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;

import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.User;

class FollowCallBack implements DataCallBack {
    final DetailFragment fragment;

    FollowCallBack(DetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(Object result, boolean isAutoRefresh) {
        User user = this.fragment.currentVideo.getUser();
        user.isFollow = true;
        // fn holds the count as text. An empty or non-positive value becomes "1", and "12" becomes
        // "13". A non-numeric value makes parseInt throw.
        user.fn = !TextUtils.isEmpty(user.fn) && Integer.parseInt(user.fn) > 0 ? String.valueOf(Integer.parseInt(user.fn) + 1) : "1";
        this.fragment.onFollowStateChanged(user.isFollow);
        this.fragment.mRecyclerView.post(new FollowRefreshRunnable(this));
    }

    public void onFail() {
    }
}
