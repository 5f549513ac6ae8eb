package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

/**
 * Updates the profile page after a successful follow.
 */
class FollowCallback6 implements DataCallBack {
  final /* synthetic */ PersonalCenterFragment this$0;

  FollowCallback6(final PersonalCenterFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void onSuccess(Object obj, boolean isFromCache) {
    BaseResponse response = (BaseResponse) obj;
    // For code -2207 the toast and fan count are skipped, but the page still switches to the
    // followed state.
    if (response.code != -2207) {
      ToastUtils.showToast("关注成功");
      String attentionNum = this.this$0.personalInfo.data.fn;
      // An empty or "0" count becomes "1", and other values are incremented, for example "41"
      // becomes "42". A non-numeric count makes parseInt throw.
      if (!TextUtils.isEmpty(attentionNum) && !"0".equals(attentionNum)) {
        int num = Integer.parseInt(attentionNum);
        ++num;
        this.this$0.personalInfo.data.fn = String.valueOf(num);
      } else {
        this.this$0.personalInfo.data.fn = "1";
      }
      this.this$0.fansNumText.setText(CommonUtils.formatCount(this.this$0.personalInfo.data.fn));
    }
    this.this$0.personalInfo.data.isFollow = true;
    this.this$0.attentionBtn.setImageResource(R.drawable.personal_button_followed);
    // The recommendation panel expands only when there is at least one recommended user.
    if (this.this$0.personalInfo.data.recommendUsers != null && this.this$0.personalInfo.data.recommendUsers.size() > 0) {
      this.this$0.expandRecommend();
    }
  }

  @Override
  public void onFail() {
  }

}
