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
        String fn = this.listener.this$0.personalInfo.data.fn;
        if (!TextUtils.isEmpty(fn) && !"0".equals(fn)) {
            this.listener.this$0.personalInfo.data.fn = String.valueOf(Integer.parseInt(fn) - 1);
        } else {
            this.listener.this$0.personalInfo.data.fn = "0";
        }
        this.listener.this$0.fansNumText.setText(CommonUtils.formatCountOrZero(this.listener.this$0.personalInfo.data.fn));
        this.listener.this$0.personalInfo.data.isFollow = false;
        this.listener.this$0.attentionBtn.setImageResource(R.drawable.personal_button_follow);
        // 8 is View.GONE.
        this.listener.this$0.recommendToggle.setVisibility(8);
        this.listener.this$0.collapseRecommend();
    }
}
