/*
 * After a successful data call, refreshes the collect list, scrolls it back to the top and resets
 * the delete button. A failure only shows an action-failed toast.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class RefreshDataCallback
  implements DataCallBack
{
  final MyCollectFragment2 fragment;

  RefreshDataCallback(MyCollectFragment2 fragment)
  {
    this.fragment = fragment;
  }

  public void onFail()
  {
    ToastUtils.showResToast(R.string.action_failed);
  }

  public void onSuccess(Object data, boolean isAutoRefresh)
  {
    this.fragment.refreshLayout.onRefresh();
    this.fragment.recyclerView.scrollToPosition(0);
    this.fragment.resetDeleteButton();
  }
}
