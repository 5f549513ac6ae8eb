/*
 * When the callback reports success, lowers the stored fan count on the personal center screen by
 * one, shows the new count, marks the profile as not followed, restores the follow button image,
 * and hides and collapses the recommendation area; a failure changes nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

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
        String fn = this.listener.personalCenterFragment.personalInfo.data.fn;
        // An empty or "0" count becomes "0" rather than going negative. For example, "12" becomes
        // "11".
        if (!TextUtils.isEmpty(fn) && !"0".equals(fn)) {
            this.listener.personalCenterFragment.personalInfo.data.fn = String.valueOf(Integer.parseInt(fn) - 1);
        } else {
            this.listener.personalCenterFragment.personalInfo.data.fn = "0";
        }
        this.listener.personalCenterFragment.fansNumText.setText(CommonUtils.formatCountOrZero(this.listener.personalCenterFragment.personalInfo.data.fn));
        this.listener.personalCenterFragment.personalInfo.data.isFollow = false;
        this.listener.personalCenterFragment.attentionBtn.setImageResource(R.drawable.personal_button_follow);
        this.listener.personalCenterFragment.recommendToggle.setVisibility(View.GONE);
        this.listener.personalCenterFragment.collapseRecommend();
    }
}
