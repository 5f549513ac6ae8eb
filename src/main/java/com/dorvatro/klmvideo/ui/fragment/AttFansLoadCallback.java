/*
 * Receives a network load result for AttentionFansFragment. It binds the data only when the load
 * succeeds and the data payload is non-null; otherwise it switches the fragment's error view to a
 * network-error state with a retry listener.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.AttFansResultBean;

class AttFansLoadCallback
  implements IBeanLoader.ILoadCallback<AttFansResultBean>
{
  final AttentionFansFragment fragment;

  AttFansLoadCallback(AttentionFansFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCacheComplete(IBeanLoader.LOAD_STATE state, AttFansResultBean result)
  {
  }

  @Override
  public void onHttpComplete(IBeanLoader.LOAD_STATE state, AttFansResultBean result)
  {
    if ((CommonUtils.isLoadSuccess(state, result)) && (result.data != null))
    {
      this.fragment.bindData(result.data);
      return;
    }
    this.fragment.mErrorView.setShowNetWorkError();
    // Each failure installs a new retry listener that wraps this callback.
    this.fragment.mErrorView.setonRefreshClickListener(new NestedRefreshListener(this));
  }
}
