package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

/**
 * Updates the owner's profile after an unfollow succeeds.
 */
class FollowCallback5 implements DataCallBack {
    final FollowDialogListener2 listener;

    FollowCallback5(FollowDialogListener2 followDialogListener) {
        this.listener = followDialogListener;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(Object data, boolean isCache) {
        String fn = this.listener.owner.userInfo.data.fn;
        if (!TextUtils.isEmpty(fn) && !"0".equals(fn)) {
            this.listener.owner.userInfo.data.fn = String.valueOf(Integer.parseInt(fn) - 1);
        } else {
            this.listener.owner.userInfo.data.fn = "0";
        }
        this.listener.owner.fansCountText.setText(CommonUtils.formatCountOrZero(this.listener.owner.userInfo.data.fn));
        this.listener.owner.userInfo.data.isFollow = false;
        this.listener.owner.followButton.setImageResource(R.drawable.personal_button_follow);
        // 8 is View.GONE.
        this.listener.owner.followedView.setVisibility(8);
        this.listener.owner.updateFollowState();
    }
}
