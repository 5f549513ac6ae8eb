/*
 * Shows a success toast when a collect request from HomeLabelFragment succeeds. Failures are
 * silent, and both the returned data and the auto-refresh flag are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class CollectCallback2 implements DataCallBack
{
  final HomeLabelFragment fragment;

  CollectCallback2(HomeLabelFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onFail()
  {
  }

  @Override
  public void onSuccess(Object data, boolean isAutoRefresh)
  {
    ToastUtils.showToast("收藏成功！");
  }
}
