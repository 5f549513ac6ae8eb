/*
 * Dialog listener on the detail screen: the left button does nothing, while the right one marks
 * the current video's author as not followed, lowers the fn count, calls blockUser on the video
 * manager, tells the fragment the new follow state and posts a refresh to the list.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.User;

class FollowDialogListener implements DialogListener {
    final DetailFragment detailFragment;

    FollowDialogListener(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        User user = this.detailFragment.currentVideo.getUser();
        user.isFollow = false;
        String count;
        // fn holds a number as text: "12" becomes "11", while empty or zero gives "0"; a
        // non-numeric fn makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(user.fn) && Integer.parseInt(user.fn) > 0) {
            count = String.valueOf(Integer.parseInt(user.fn) - 1);
        } else {
            count = "0";
        }

        user.fn = count;
        VideoManager.getInstance().blockUser(this.detailFragment.currentVideo.getUserId(), this.detailFragment.currentVideo.getUserName(), null, DetailFragment.class.getName());
        this.detailFragment.onFollowStateChanged(user.isFollow);
        this.detailFragment.mRecyclerView.post(new RefreshAfterUnfollowRunnable(this));
    }
}
