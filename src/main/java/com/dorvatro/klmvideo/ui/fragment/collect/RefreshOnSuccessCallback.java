/*
 * Success path of the clear-cache dialog. It resets the collect fragment to page 1 with a last
 * collect id of 0, toggles edit mode and reloads the data; a failure does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.listener.DataCallBack;

class RefreshOnSuccessCallback
  implements DataCallBack
{
  final ClearCacheDialogListener clearCacheDialogListener;

  RefreshOnSuccessCallback(ClearCacheDialogListener clearCacheDialogListener)
  {
    this.clearCacheDialogListener = clearCacheDialogListener;
  }

  public void onFail()
  {
  }

  public void onSuccess(Object data, boolean isAutoRefresh)
  {
    this.clearCacheDialogListener.fragment.page = 1;
    this.clearCacheDialogListener.fragment.lastCollectId = 0L;
    this.clearCacheDialogListener.fragment.toggleEditMode();
    this.clearCacheDialogListener.fragment.initData();
  }
}
