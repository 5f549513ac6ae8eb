/*
 * Applies a follow-status lookup to DetailFragment's current video: success copies the returned
 * Boolean onto the video's user and notifies the fragment, and failure treats the user as not
 * followed.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DataCallBack;

class FollowStatusCallback implements DataCallBack {
    final DetailFragment fragment;

    FollowStatusCallback(DetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(Object bean, boolean fromCache) {
        Boolean isFollow = (Boolean) bean;
        this.fragment.currentVideo.getUser().isFollow = isFollow.booleanValue();
        this.fragment.onFollowStateChanged(isFollow.booleanValue());
    }

    public void onFail() {
        this.fragment.currentVideo.getUser().isFollow = false;
        this.fragment.onFollowStateChanged(false);
    }
}
