/*
 * Handles a successful follow request from PersonalCenterFragment by updating the shown profile's
 * fan count, follow flag and button, then opening the recommended-users panel when there is one.
 * The count is stored as a string in personalInfo.data.fn and is edited in place before being
 * formatted into fansNumText.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class FollowCallback6 implements DataCallBack {
  final PersonalCenterFragment personalCenterFragment;

  FollowCallback6(final PersonalCenterFragment personalCenterFragment) {
    this.personalCenterFragment = personalCenterFragment;
  }

  @Override
  public void onSuccess(Object data, boolean isFromCache) {
    BaseResponse response = (BaseResponse) data;
    // Response code -2207 skips the toast and the count change, but the follow state below is
    // still set.
    if (response.code != -2207) {
      ToastUtils.showToast("关注成功");
      String attentionNum = this.personalCenterFragment.personalInfo.data.fn;
      // An empty count or "0" becomes "1"; any other value is parsed and increased, so "12"
      // becomes "13".
      if (!TextUtils.isEmpty(attentionNum) && !"0".equals(attentionNum)) {
        int num = Integer.parseInt(attentionNum);
        ++num;
        this.personalCenterFragment.personalInfo.data.fn = String.valueOf(num);
      } else {
        this.personalCenterFragment.personalInfo.data.fn = "1";
      }
      this.personalCenterFragment.fansNumText.setText(CommonUtils.formatCount(this.personalCenterFragment.personalInfo.data.fn));
    }
    // These steps run for every successful response, including code -2207.
    this.personalCenterFragment.personalInfo.data.isFollow = true;
    this.personalCenterFragment.attentionBtn.setImageResource(R.drawable.personal_button_followed);
    if (this.personalCenterFragment.personalInfo.data.recommendUsers != null && this.personalCenterFragment.personalInfo.data.recommendUsers.size() > 0) {
      this.personalCenterFragment.expandRecommend();
    }
  }

  @Override
  public void onFail() {
  }

}
