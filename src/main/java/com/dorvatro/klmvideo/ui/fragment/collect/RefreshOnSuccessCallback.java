package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.listener.DataCallBack;

/**
 * After the home data reloads, restarts the collect list from the beginning.
 */
class RefreshOnSuccessCallback
  implements DataCallBack
{
  final ClearCacheDialogListener this$1;

  RefreshOnSuccessCallback(ClearCacheDialogListener paramClearCacheDialogListener)
  {
    this.this$1 = paramClearCacheDialogListener;
  }

  public void onFail()
  {
  }

  public void onSuccess(Object paramObject, boolean paramBoolean)
  {
    // Paging is reset before initData so the reload starts at page one.
    this.this$1.fragment.page = 1;
    MyCollectFragment2 localMyCollectFragment = this.this$1.fragment;
    localMyCollectFragment.lastCollectId = 0L;
    this.this$1.fragment.toggleEditMode();
    this.this$1.fragment.initData();
  }
}
